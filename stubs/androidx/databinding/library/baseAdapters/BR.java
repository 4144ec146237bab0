package androidx.databinding.library.baseAdapters;

/**
 * Stands for the BR class of the data-binding base adapters library, which the Android build
 * regenerates with the application's property ids. cn.com.melvonex.common.bean.co.InnerLoginBean
 * fires its changes with these ids, and the app's bindings listen for the ids of
 * cn.com.melvonex.ebookcollege.BR (and cn.com.melvonex.classrelate.BR), so the values are theirs.
 */
public class BR {
    public static final int _all = 0;

    public static final int innerLoginName = 12;

    public static final int innerLoginPassword = 13;
}
