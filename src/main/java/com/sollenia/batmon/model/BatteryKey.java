package com.sollenia.batmon.model;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

/**
 * Identifies a battery by a required device id and an optional owner id. Two keys are equal when
 * their device ids match and their owner ids are both null or equal.
 */
public class BatteryKey implements Parcelable
{
    private Long ownerId;
    private String deviceId;

    public BatteryKey(Long ownerId, String deviceId)
    {
        if (deviceId == null)
            throw new NullPointerException("deviceId is null");
        this.ownerId = ownerId;
        this.deviceId = deviceId;
    }

    public static final Creator<BatteryKey> CREATOR = new Creator<BatteryKey>()
    {
        @Override
        public BatteryKey createFromParcel(Parcel source)
        {
            return readFromParcel(source);
        }

        @Override
        public BatteryKey[] newArray(int size)
        {
            return new BatteryKey[size];
        }
    };

    /**
     * The header byte must match writeToParcel. 0 means a long owner id follows, 1 means there is
     * no owner id. The device id string always comes last.
     */
    private static BatteryKey readFromParcel(Parcel parcel)
    {
        byte header = parcel.readByte();
        switch (header)
        {
            case 0:
                return new BatteryKey(parcel.readLong(), parcel.readString());
            case 1:
                return new BatteryKey(null, parcel.readString());
            default:
                throw new ParcelFormatException("unknown header");
        }
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    /**
     * Throws rather than unboxing null, so callers should check hasOwnerId() first.
     */
    public long getOwnerId()
    {
        if (ownerId == null)
            throw new NullPointerException("ownerId is null");
        return ownerId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public boolean hasOwnerId()
    {
        return ownerId != null;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof BatteryKey))
            return false;

        BatteryKey k = (BatteryKey)o;
        return (this.ownerId == null ? k.ownerId == null : this.ownerId.equals(k.ownerId)) && this.deviceId.equals(k.deviceId);
    }

    @Override
    public int hashCode()
    {
        return 31 * (ownerId == null ? 0 : ownerId.hashCode()) + deviceId.hashCode();
    }

    @Override
    public String toString()
    {
        // A key without an owner prints as "null:deviceId".
        return ownerId + ":" + deviceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        if (ownerId != null)
        {
            dest.writeByte((byte)0);
            dest.writeLong(ownerId);
        }
        else
        {
            dest.writeByte((byte)1);
        }
        dest.writeString(deviceId);
    }
}
