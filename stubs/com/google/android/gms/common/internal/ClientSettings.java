// Stand-in for com.google.android.gms.common.internal.ClientSettings: only passed to GmsClient, so
// it has no members.
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
