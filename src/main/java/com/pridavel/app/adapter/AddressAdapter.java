/*
 * Backs the address management list in AddressManagerActivity, showing each address's name, phone,
 * area, detail and default marker. Row buttons send delete and set-default requests through
 * RequestService and update the shared list and the defaultAddress reference only when the server
 * answers ok. Edit opens AddressEditActivity for a result, and the set-default request shows the
 * activity's loading dialog until a callback arrives. The list is owned by the caller and is
 * changed in place when a delete succeeds.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Address;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.AddressEditActivity;
import com.pridavel.app.ui.AddressManagerActivity;
import com.pridavel.app.utils.AreaUtil;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private List<Address> list;
    private AddressManagerActivity activity;
    /**
     * Tracks the address currently shown as default; getView sets it from rows marked "1", the
     * set-default callback moves it, and a successful delete of that address clears it.
     */
    public Address defaultAddress;

    public AddressAdapter(Context context, List<Address> list) {
        this.list = list;
        // The context must be an AddressManagerActivity, or this cast throws ClassCastException.
        this.activity = (AddressManagerActivity) context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is the position itself, so ids shift when an earlier row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_address_manager, null);

        }
        // getHolder returns the holder saved in the tag, or builds one that tags the view, so each
        // inflated view looks up its children once.
        ViewHolder holder = ViewHolder.getHolder(convertView);

        final Address address = list.get(position);
        holder.tv_name.setText(address.getReceiver_name());
        holder.tv_phone.setText(address.getReceiver_phone());
        // is_default is compared as a string; a value other than "1" or "0", including null,
        // leaves the badge and selection as the recycled view last had them.
        if ("1".equals(address.getIs_default())) {
            // If several rows are marked "1", the last one rendered becomes defaultAddress.
            defaultAddress = address;
            holder.tv_default_address.setVisibility(View.VISIBLE);
            holder.cb_default_address.setSelected(true);
        } else if ("0".equals(address.getIs_default())) {
            holder.tv_default_address.setVisibility(View.INVISIBLE);
            holder.cb_default_address.setSelected(false);
        }
        holder.tv_address.setText(AreaUtil.getAreaFullname(address.getCityid()));
        holder.tv_detail_address.setText(address.getAddress());

        holder.tv_delete_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddress(address);
            }
        });
        holder.tv_edit_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddress(address);
                Intent intent = new Intent(activity, AddressEditActivity.class);
                intent.putExtra("address", address);
                // Request code 251 lets the activity's result handler recognise this return;
                // putting the Address as an extra needs it to be Serializable or Parcelable.
                activity.startActivityForResult(intent, 251);
            }
        });
        holder.cb_default_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed in both onSuccess and onFailed, so it closes whichever
                // way the request ends.
                activity.startLoadingDialog();
                RequestService.getInstance().setDefaultAddress(activity, address.getId(), BaseEntity.class, new HttpRequest.RequestListener<BaseEntity>() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        activity.dismissLoadingDialog();
                        // A response that is not ok changes nothing and shows no message.
                        if (resultData.isOk()) {
                            // Clear the old flag before setting the new one. Example: A is default
                            // and B is tapped, so A becomes "0", B becomes "1" and defaultAddress
                            // points at B.
                            if (defaultAddress != null) {
                                defaultAddress.setIs_default("0");
                            }
                            defaultAddress = address;
                            address.setIs_default("1");
                            // Invalidating redraws every row, so the old default row hides its
                            // badge as well as the new one showing it.
                            notifyDataSetInvalidated();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error, String msg) {
                        activity.dismissLoadingDialog();
                        activity.showToast(msg);
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * The row is removed only after an ok response. onFailed shows the error message, and the row
     * stays in the list.
     */
    private void deleteAddress(final Address address) {
        RequestService.getInstance().deleteAddress(activity, address.getId(), BaseEntity.class, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                if (resultData.isOk()) {
                    list.remove(address);
                    // Clearing the reference stops a later set-default from writing "0" onto an
                    // address no longer in the list.
                    if (address.equals(defaultAddress)) {
                        defaultAddress = null;
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int requestCode, Exception error, String msg) {
                activity.showToast(msg);
            }
        });
    }

    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_phone;
        public TextView tv_default_address;
        public TextView tv_address;
        public TextView tv_detail_address;
        public ImageView cb_default_address;
        public TextView tv_delete_address;
        public TextView tv_edit_address;

        public ViewHolder(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            tv_default_address = (TextView) convertView.findViewById(R.id.tv_default_address);
            tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            tv_detail_address = (TextView) convertView.findViewById(R.id.tv_detail_address);
            cb_default_address = (ImageView) convertView.findViewById(R.id.cb_default_address);
            tv_delete_address = (TextView) convertView.findViewById(R.id.tv_delete_address);
            tv_edit_address = (TextView) convertView.findViewById(R.id.tv_edit_address);
            // Tagging here is what lets getHolder find this holder when the view is recycled.
            convertView.setTag(this);
        }

        public static ViewHolder getHolder(View convertView) {
            // Reuse the tagged holder when present, otherwise build one, whose constructor tags
            // the view.
            ViewHolder holder = (ViewHolder) (convertView.getTag() != null ? convertView.getTag() : new ViewHolder(convertView));
            return holder;
        }
    }
}
