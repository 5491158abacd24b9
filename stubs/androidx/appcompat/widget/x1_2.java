// Stand-in for androidx.appcompat.widget.TintTypedArray (shortened name x1_2): hands on to
// android.content.res.TypedArray.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class x1_2 {
    private final TypedArray array;

    private x1_2(TypedArray array) {
        this.array = array;
    }

    /** obtainStyledAttributes */
    public static x1_2 v(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new x1_2(context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    /** hasValue */
    public boolean s(int index) {
        return array.hasValue(index);
    }

    /** getResourceId */
    public int o(int index, int defValue) {
        return array.getResourceId(index, defValue);
    }

    /** getColorStateList */
    public ColorStateList c(int index) {
        return array.getColorStateList(index);
    }

    /** recycle */
    public void w() {
        array.recycle();
    }
}
