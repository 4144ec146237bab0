/*
 * Loads remote images for Html's img tags into a TextView. getDrawable returns an empty
 * UrlDrawable at once and starts an ImageGetterAsyncTask. The task downloads and decodes the image
 * off the main thread, then on the main thread stores it inside the placeholder. It then re-sets
 * the TextView's text so the layout picks up the new size. Both the decoded image and the
 * placeholder are sized by fitDrawable from width and height query parameters in the URL, or from
 * the image's intrinsic size when those are absent or invalid. The scale thresholds come from
 * string resources read once in the constructor.
 */
package cn.com.melvonex.common.widget.htmltextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import cn.com.melvonex.res.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    /**
     * TextView that is redrawn and re-laid out after each image arrives.
     */
    private TextView container;
    private Context mContext;

// 重置标签数据  在资源中修改
    
    private String htmlView_size1;
    private String htmlView_size2;
    private String htmlView_size3;
    private String htmlView_size4;
    private String htmlView_size5;
    /**
     * fitDrawable uses size1 as the scale for a governing side up to 30, size2 up to size4, and
     * size3 up to size5; above size5, size5 becomes the fixed pixel length of that side.
     */
    private float size1;
    private float size2;
    private float size3;
    private int size4;
    private int size5;

    public HtmlHttpImageGetter(TextView textView, Context mContext) {
        this.mContext = mContext;
        this.container = textView;
        
        htmlView_size1 = mContext.getResources().getString(R.string.htmlView_size1);
        htmlView_size2 = mContext.getResources().getString(R.string.htmlView_size2);
        htmlView_size3 = mContext.getResources().getString(R.string.htmlView_size3);
        htmlView_size4 = mContext.getResources().getString(R.string.htmlView_size4);
        htmlView_size5 = mContext.getResources().getString(R.string.htmlView_size5);

        // The resource strings must hold plain numbers, with the last two as integers; otherwise
        // the constructor throws NumberFormatException.
        size1=Float.parseFloat(htmlView_size1);
        size2=Float.parseFloat(htmlView_size2);
        size3=Float.parseFloat(htmlView_size3);
        size4=Integer.parseInt(htmlView_size4);
        size5=Integer.parseInt(htmlView_size5);
    }

    /**
     * The placeholder starts with empty bounds and draws nothing until the task fills its inner
     * drawable, so it takes no space until then.
     */
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();
        HtmlHttpImageGetter.ImageGetterAsyncTask task;
        (task = new HtmlHttpImageGetter.ImageGetterAsyncTask(urlDrawable)).execute(new String[]{source});
        return urlDrawable;
    }
    
    /**
    * 比较图片宽高 进行适当的裁剪
    * @param drawable
    * @param width
    * @param height
    */
    
    private void fitDrawable(Drawable drawable, int width, int height) {
        // The larger side governs, and a square image takes the height branch. Example with size5
        // = 400 and size3 = 1.0: a 1000x500 image gets a width of 400 and a height of ceil(500 /
        // (1000 / 400.0)) = ceil(500 / 2.5) = 200. The four branches cover every width, so bounds
        // are always set.
        if (width > height) {
            if (width <= 30) {
                drawable.setBounds(0, 0, (int) (width * size1), (int) (height * size1));
            } else if (width <= size4) {
                drawable.setBounds(0, 0, (int) (width * size2), (int) (height * size2));
            } else if (size4 < width && width <= size5) {
                drawable.setBounds(0, 0, (int) (width * size3), (int) (height * size3));
            } else if (width > size5) {
                drawable.setBounds(0, 0, size5,(int) Math.ceil((double) height / (width / (size5 * size3))));
            }
        } else {
            if (height <= 30) {
                drawable.setBounds(0, 0, (int) (width * size1), (int) (height * size1));
            } else if (height <= size4) {
                drawable.setBounds(0, 0, (int) (width * size2), (int) (height * size2));
            } else if (size4 < height && height <= size5) {
                drawable.setBounds(0, 0, (int) (width * size3), (int) (height * size3));
            } else if (height > size5) {
                drawable.setBounds(0, 0, (int) Math.ceil((double) width / (height / (size5 * size3))), size5);
            }
        }
    }

    /**
    * 从url中获取到图片的宽高
    * @param URL a string url
    * @return url参数的键值对
    */
    private static Map<String, String> urlSplit(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit = null;

        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }

        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {
                if (!arrSplitEqual[0].isEmpty()) {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }

        return mapRequest;

    }

/**
 * Returns the text after the last '?' in the trimmed, lowercased URL. For example, "x?a=1?b=2"
 * gives "b=2". It returns null when there is no '?' or when nothing follows it: "x?" splits into
 * just ["x"] because String.split drops trailing empty strings.
 */
private static String TruncateUrlPage(String strURL) {

    String strAllParam = null;
    String[] arrSplit = null;
    strURL = strURL.trim().toLowerCase();

    arrSplit = strURL.split("[?]");
    if (strURL.length() > 1 && arrSplit.length > 1) {
        for (int i = 1; i < arrSplit.length; i++) {
            strAllParam = arrSplit[i];
        }
    }

    return strAllParam;
}

    // ImageGetterAsyncTask
    private class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        private HtmlHttpImageGetter.UrlDrawable urlDrawable;
        private String source;

        public ImageGetterAsyncTask(HtmlHttpImageGetter.UrlDrawable urlDrawable) {
            this.urlDrawable = urlDrawable;
        }

        protected Drawable doInBackground(String... params) {
            // The source is kept for onPostExecute, which logs it and re-parses its size
            // parameters.
            this.source = params[0];
            return this.fetchDrawable(this.source);
        }

        protected void onPostExecute(Drawable result) {
            if (result == null) {
                Log.w("HtmlTextView", "Drawable result is null! (source: " + this.source + ")");
            } else {
                this.urlDrawable.drawable = result;

                // The placeholder's own bounds are what the text layout measures, so it is sized
                // the same way as the inner drawable was in fetchDrawable.
                HashMap map = (HashMap) urlSplit(source);

                // Size > 1 only means at least two parameters exist. If width or height is missing
                // or not a number, parseInt throws, and the catch falls back to the intrinsic
                // size.
                if (map.size() > 1) {
                    try {
                        int width = Integer.parseInt((String) map.get("width"));
                        int height = Integer.parseInt((String) map.get("height"));
                        HtmlHttpImageGetter.this.fitDrawable(this.urlDrawable, width, height);
                    } catch (Exception ex) {
                        HtmlHttpImageGetter.this.fitDrawable(this.urlDrawable, result.getIntrinsicWidth(), result.getIntrinsicHeight());
                    }
                } else {
                    HtmlHttpImageGetter.this.fitDrawable(this.urlDrawable, result.getIntrinsicWidth(), result.getIntrinsicHeight());
                }

                // Invalidate only redraws. Setting the same text again makes the TextView rebuild
                // its layout with the placeholder's new bounds.
                HtmlHttpImageGetter.this.container.invalidate();
                HtmlHttpImageGetter.this.container.setText(HtmlHttpImageGetter.this.container.getText());
            }
        }

        public Drawable fetchDrawable(String urlString) {
            InputStream is = null;
            try {
                is = fetch(urlString);
                // The image is decoded straight from the network stream. Any network or decode
                // failure falls to the catch below, which returns null.
                Drawable drawable = new BitmapDrawable(null, is);
                HashMap map = (HashMap) urlSplit(urlString);

                if (map.size() > 1) {
                    try {
                        int width = Integer.parseInt((String) map.get("width"));
                        int height = Integer.parseInt((String) map.get("height"));
                        HtmlHttpImageGetter.this.fitDrawable(drawable, width, height);
                    } catch (Exception ex) {
                        HtmlHttpImageGetter.this.fitDrawable(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                } else {
                    HtmlHttpImageGetter.this.fitDrawable(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }

                return drawable;
            } catch (Exception ex) {
                return null;
            } finally {
                // The stream is closed on every path; an error while closing is ignored.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        private InputStream fetch(String urlString) throws IOException {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
            // getInputStream throws an IOException on connection failure and on HTTP error
            // statuses, and the outer catch turns this into a null result.
            return urlConnection.getInputStream();
        }
    }

    // UrlDrawable
    private class UrlDrawable extends BitmapDrawable {
        /**
         * Null until onPostExecute assigns the downloaded image; draw delegates to it only once it
         * is set.
         */
        protected Drawable drawable;

        public UrlDrawable() {
        }

        @Override
        public void draw(Canvas canvas) {
            if (this.drawable != null) {
                this.drawable.draw(canvas);
            }
        }
    }
}
