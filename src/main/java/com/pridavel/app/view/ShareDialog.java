/*
 * Bottom-anchored dialog that lists six share targets in a grid and hands the chosen target to
 * ShareFactory. The icon and label arrays are read by the inner adapter by index, so they must
 * stay the same length and order. A click fills default share content when none was supplied
 * through setshareParams, then sets the venue name from the tapped position and passes the dialog
 * along with the params.
 */
package com.pridavel.app.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pridavel.app.R;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.utils.sharesdk.ShareFactory;

public class ShareDialog extends Dialog {
    /**
     * Icon per grid cell; its length sets the adapter's item count, so strs needs an entry for
     * every index here.
     */
    private int[] imgeres = {R.mipmap.wechat, R.mipmap.quan, R.mipmap.qq, R.mipmap.weibo, R.mipmap.qqkongjian, R.mipmap.douban};
    private String[] strs = {"微信", "朋友圈", "QQ", "微博", "QQ空间", "豆瓣"};
    private LayoutInflater from;
    /**
     * Optional content set by the caller; if still null at click time it is created with defaults
     * and then kept for later clicks.
     */
    private Platform.ShareParams shareParams;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        init();
    }

    /**
     * Must be called before a grid item is tapped to replace the default content; each tap only
     * overwrites the venue name.
     */
    public void setshareParams(Platform.ShareParams shareParams) {
        this.shareParams = shareParams;
    }

    private void init() {
        from = LayoutInflater.from(getContext());
        // Content view is set before the findViewById calls below, because Dialog looks views up
        // inside its content view.
        View inflate = from.inflate(R.layout.sharedialoglayout, null);
        setContentView(inflate);
        GridView sharedialog_grid = (GridView) findViewById(R.id.sharedialog_grid);
        Button sharedialog_btncanle = (Button) findViewById(R.id.sharedialog_btncanle);
        // Window is pinned to the bottom at full display width with wrapped height, and uses the
        // bottom slide animation style.
        final Window window = getWindow();
        window.setWindowAnimations(R.style.Anim_Dialog_Bottom);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = getContext().getResources().getDisplayMetrics().widthPixels;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        sharedialog_btncanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Myadapter myadapter = new Myadapter();
        sharedialog_grid.setAdapter(myadapter);
        sharedialog_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Default title, text, image and link are filled only once, and only when no
                // params were supplied.
                if (shareParams == null) {
                    shareParams = new Platform.ShareParams();//分享的内容
                    shareParams.setTitle("中国首款共享农产品和农场采摘电商平台‘妈妈爱果’，数万用户收益，我也下载了妈妈爱果，邀请您一起来下载使用！");
                    shareParams.setTitleUrl(HttpConfig.WebPage.SHARE);
                    shareParams.setText("中国首款共享农产品和农场采摘电商平台‘妈妈爱果’，数万用户收益，我也下载了妈妈爱果，邀请您一起来下载使用！");
                    shareParams.setImageUrl("http://static.appmaker.example/images/logo.png");
                    shareParams.setUrl(HttpConfig.WebPage.SHARE);
                }
                // Positions follow the array order.
                switch (position) {
                    case 0:
                        shareParams.setVenueName(Wechat.NAME);
                        break;
                    case 1:
                        shareParams.setVenueName(WechatMoments.NAME);
                        break;
                    case 2:
                        shareParams.setVenueName(QQ.NAME);
                        break;
                    case 3:
                        shareParams.setVenueName(SinaWeibo.NAME);
                        break;
                    case 4:
                        shareParams.setVenueName(QZone.NAME);
                        break;
                    case 5:
                        // ShareSDK's name of the Douban platform
                        shareParams.setVenueName("Douban");
                        break;
                    default:
                        break;
                }
                // The dialog itself is passed along with the context and the params that now carry
                // the venue name.
                ShareFactory.showShare(getContext(), shareParams, ShareDialog.this);
            }
        });

    }

    /**
     * Supplies one cell per icon; getItem returns the drawable resource id, and the label comes
     * from strs at the same index.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imgeres.length;
        }

        @Override
        public Object getItem(int position) {
            return imgeres[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells carry their holder in the view tag, so the two child lookups run only
            // when a cell is first inflated.
            Myholder myholder = null;
            if (convertView == null) {
                convertView = from.inflate(R.layout.sharegridlayout, null);
                myholder = new Myholder();
                convertView.setTag(myholder);
                myholder.imageView = (ImageView) convertView.findViewById(R.id.share_griditem_iv);
                myholder.textView = (TextView) convertView.findViewById(R.id.share_griditem_tv);
            } else {
                myholder = (Myholder) convertView.getTag();
            }
            myholder.imageView.setImageResource(imgeres[position]);
            myholder.textView.setText(strs[position]);

            return convertView;
        }

        class Myholder {
            ImageView imageView;
            TextView textView;
        }
    }

}
