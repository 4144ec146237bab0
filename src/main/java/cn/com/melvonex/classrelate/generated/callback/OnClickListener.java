package cn.com.melvonex.classrelate.generated.callback;

/**
 * Click listener the data bindings of this module hand to their views. Each carries the source id
 * its binding gave it and passes the click, with that id, to the binding's
 * _internalCallbackOnClick, which calls the bound click proxy.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
