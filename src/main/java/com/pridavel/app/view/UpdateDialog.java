/*
 * Shows an update prompt that displays the given text; tapping its button dismisses the dialog and
 * passes the stored url to the registered callback.
 */
package com.pridavel.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridavel.app.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private callBack mcallBack;
    private String url,value;
    private Handler handler=new Handler();
    private static int REQUESTPERMISSION = 110;
    /**
     * Stores url and value before init, because init puts value into the text view.
     */
    public UpdateDialog(@NonNull Context context,String url,String value) {
        super(context,R.style.coudiast);
        this.url=url;
        this.value=value;
        init();
    }

    public void setListener(callBack m) {
        mcallBack = m;
    }

    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.update_layout, null);
        setContentView(v);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.8f;
        params.alpha = 1f;
        // Width is 75% of the screen width, and height is half the screen height minus the status
        // bar height. A 1080×1920 screen with a 72-pixel status bar gives 810 by 888; if the
        // status bar lookup returns -1, the height becomes 961.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75f);
        params.height=(int)(getContext().getResources().getDisplayMetrics().heightPixels/2-getstarbarheight());
        this.setCanceledOnTouchOutside(true);
        v.findViewById(R.id.btn_up).setOnClickListener(this);
        TextView tv_value_up= (TextView) v.findViewById(R.id.tv_value_up);
        tv_value_up.setText(value);

    }

    @Override
    public void onClick(View v) {
        // Without a listener, a tap does nothing and the dialog stays open.
        if (mcallBack == null) {
            return;
        }
        Log.e("TAG", "onClick: "+"1111111111" );
        dismiss();
        // The url handed over is the one given to the constructor.
        mcallBack.backListener(url);
    }

    public interface callBack {
        void backListener(String url);
    }

    /**
     * Reads the status bar height in pixels by reflecting on the platform's internal dimen
     * resource class. The static field's value is a resource id, parsed from its string form and
     * resolved with getDimension. Any of the four caught reflection exceptions, including one from
     * newInstance, makes it return -1; other exceptions propagate.
     */
    public float getstarbarheight(){
        Class<?> c = null;
        java.lang.reflect.Field field = null;
        int x = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            c.newInstance();
            field = c.getField("status_bar_height");
            // For a static field, Field.get ignores its argument.
            String statusBarHeight= field.get(0).toString();
            x = Integer.parseInt(statusBarHeight);
           return getContext().getResources().getDimension(x);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return  -1;

    }


}
