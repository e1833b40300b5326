/*
 * Backs the cart list: each row shows one EcCartItem with supplier, product, price and an editable
 * purchase quantity, and edits are written back into the adapter's item list. getView binds a row
 * and stores the row position as a tag on the quantity field, checkbox and delete button, and the
 * listeners read those tags later to find their item. Quantity edits flow through
 * EditChangedListener, which updates the item's quantity and line sum and then asks the
 * EcCartFragment to recompute the total; checkbox clicks trigger the same recompute. Deleting goes
 * through a confirmation dialog and a server request, after which the fragment reloads its data.
 */
package com.pridavel.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.EcCartItem;
import com.pridavel.app.framework.log.LogUtil;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.fragment.EcCartFragment;
import com.pridavel.app.utils.NumberUtil;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.view.ProgressDialog;

import java.text.ParseException;
import java.util.List;

public class CartAdapter extends MyBaseAdapter<EcCartItem> implements View.OnClickListener {

    /**
     * Reassigned on every getView call to the holder of the row being bound, so it only carries
     * state within one call.
     */
    private ViewHolder holder;
    /**
     * Static, so it is shared by all CartAdapter instances: the quantity field the user last
     * lifted a finger from, which getView keeps asking to take focus so rebinding rows does not
     * pull focus away from it.
     */
    private static EditText newPurchaseQuantity;
    /**
     * Position of the row whose quantity field was last touched; -1 means none yet.
     */
    protected int touchedPosition = -1;
    private EcCartFragment cartFragment;
    private ProgressDialog progressDialog;

    public CartAdapter(Context ctx, EcCartFragment cartFragment,
            List<EcCartItem> list, boolean flag) {
        super(ctx, list, flag);
        this.cartFragment = cartFragment;
        // One loading dialog is reused for every delete request.
        progressDialog = new ProgressDialog(ctx);
    }
    
    @Override
    public void setData(List<EcCartItem> lst) {
        super.setData(lst);
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup group) {
        final int index = pos;
        // Lookups run only for new rows; recycled rows reuse the holder stored in the view's tag.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.fragment_cart_list_item, null);
            holder = new ViewHolder();
            holder.cbSelectItem = (CheckBox) convertView
                    .findViewById(R.id.checkbox_ec_cart_single_select);
            holder.supplierName = (TextView) convertView
                    .findViewById(R.id.supplier_name);
            holder.supplierAddress = (TextView) convertView
                    .findViewById(R.id.supplier_address);
            holder.imageEcCartItem = (ImageView) convertView
                    .findViewById(R.id.image_ec_cart_item);
            holder.productName = (TextView) convertView
                    .findViewById(R.id.productName);
            holder.catProductName = (TextView) convertView
                    .findViewById(R.id.catProductName);
            holder.minSell = (TextView) convertView.findViewById(R.id.minSell);
            holder.minSellUnit = (TextView) convertView.findViewById(R.id.minSellUnit);
            holder.unitPrice = (TextView) convertView
                    .findViewById(R.id.unitPrice);
            holder.unitPriceUnit = (TextView) convertView.findViewById(R.id.unitPriceUnit);
            holder.purchaseQuantity = (EditText) convertView
                    .findViewById(R.id.purchaseQuantity);
            holder.btnDelete = (Button) convertView
                    .findViewById(R.id.btn_delete_ec_cart_item);
            holder.mUnitText = (TextView) convertView.findViewById(R.id.textview_buy_unit);
            holder.itemMoneySum = (TextView)convertView.findViewById(R.id.money_item_sum);
            // One watcher per row view; it reads the position from the field's tag each time the
            // text changes.
            holder.purchaseQuantity.addTextChangedListener(new EditChangedListener(holder.itemMoneySum, holder.purchaseQuantity));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Refocuses the last touched quantity field when a recycled row is bound.
            if(newPurchaseQuantity != null){
                newPurchaseQuantity.requestFocus();
            }
        }
        
        EcCartItem item = (EcCartItem) getItem(pos);
        holder.cbSelectItem.setChecked(item.isSelected());
        holder.supplierName.setText(item.getLinkedName());
        holder.supplierAddress.setText(item.getAddress());
        // Only the first image is shown; an item with no images leaves whatever the image view
        // already holds.
        if(item.getImages() != null && !item.getImages().isEmpty()){
            DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
            ImageLoader.getInstance().displayImage(item.getImages().get(0), holder.imageEcCartItem, options);
        }
       
        holder.productName.setText(item.getTitle());
        holder.catProductName.setText(item.getCategory());
        holder.minSellUnit.setText(item.getUnit());
        // An empty minimum sale quantity is shown as "0".
        holder.minSell.setText(StringUtil.isEmpty(item.getMinsell())?"0":item.getMinsell());
        holder.unitPrice.setText(item.getUnitprice());
        holder.unitPriceUnit.setText("元/"+item.getUnit());
        holder.mUnitText.setText(item.getUnit());
        // The tag must be set before the setText below: setText fires the watcher's
        // afterTextChanged, which reads this tag to choose the item, so the quantity is written to
        // the item now bound, its sum is recomputed and the total refreshed.
        holder.purchaseQuantity.setTag(pos+"");
        holder.purchaseQuantity.setText(item.getPurchase_quantity());
        // Runs after the quantity setText, so the stored money string replaces whatever the
        // watcher just wrote, including its "0" for an unparseable quantity.
        holder.itemMoneySum.setText(item.getMoney());
        // Stored as an Integer, unlike the String tags on the checkbox and quantity field;
        // deleteItem casts it back with (Integer).
        holder.btnDelete.setTag(index);
        holder.cbSelectItem.setTag(pos+"");
        // A new listener is attached on every bind; it finds the item through the tag rather than
        // the captured position, flips its selection and has the fragment recompute the total.
        holder.cbSelectItem.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                int position = Integer.parseInt(v.getTag().toString());
                EcCartItem item = (EcCartItem) getItem(position);
                item.setSelected(!item.isSelected());
                cartFragment.updateTotalPrice();
            }
        });
        holder.purchaseQuantity.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event records the touched row and field; returning false
                // leaves the event to the EditText so it still gains focus and shows the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchedPosition = Integer.parseInt(v.getTag().toString());
                    newPurchaseQuantity = (EditText) v;
                }
                return false;
            }
        });

        // Only the last touched row keeps focus; other rows drop it so a recycled view does not
        // carry focus over to a different item.
        if (touchedPosition != -1 && touchedPosition == pos) {
            holder.purchaseQuantity.requestFocus();
        } else {
            holder.purchaseQuantity.clearFocus();
        }
        if(newPurchaseQuantity != null){
            newPurchaseQuantity.requestFocus();
        }
        // Every delete button shares the adapter as its listener; onClick tells them apart by view
        // id.
        holder.btnDelete.setOnClickListener(CartAdapter.this);
              
        return convertView;
    }
    
    /**
     * Caches the child views of one row so findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        public CheckBox cbSelectItem;
        public TextView supplierName;
        public TextView supplierAddress;
        public ImageView imageEcCartItem;
        public TextView productName;
        public TextView catProductName;
        public TextView minSell;
        public TextView minSellUnit;
        public TextView unitPrice;
        public TextView unitPriceUnit;
        public EditText purchaseQuantity;
        public Button btnDelete;
        public TextView mUnitText;
        public TextView itemMoneySum;
    }

    @Override
    public void onClick(View v) {
        // Only the delete button is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_delete_ec_cart_item:
                deleteItem(v);
                 break;
            default:
                 break;
         }
    }

    /**
     * Asks for confirmation before removing the item at the position tagged on v. The dialog
     * cannot be dismissed by back or an outside touch, so one of the two buttons must be pressed.
     */
    private void deleteItem(final View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("删除商品");
        dialog.setMessage("确定要从购物车中删除该商品吗？");
        dialog.setCancelable(false);

        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.startLoadingDialog();
                // The position is read when the user confirms, from the tag the button carries at
                // that moment.
                int currentPosition=(Integer) v.getTag();
                RequestService.getInstance().deleteFromEcCart(context,
                        list.get(currentPosition).getGoods_id(),
                        BaseEntity.class, new HttpRequest.RequestListener<BaseEntity>() {

                            @Override
                            public void onSuccess(int requestCode,
                                    BaseEntity resultData) {
                                progressDialog.dismissLoadingDialog();
                                // The list is refreshed by having the fragment request the cart
                                // again rather than removing the row locally; a response that is
                                // not ok only closes the loading dialog.
                                if(resultData.isOk()){
                                    cartFragment.requestData();
                                }
                            }

                            @Override
                            public void onFailed(int requestCode,
                                    Exception error, String msg) {
                                progressDialog.dismissLoadingDialog();
                                // The failure message passed back by the request layer is shown as
                                // a toast.
                                ToastUtil.toast(msg);
                            }
                        });
            }
        });

        // Cancel does nothing beyond the dialog closing itself.
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.show();
    }
    
    /**
     * Watches one row's quantity field; because the field is recycled across positions, the item
     * is found from the field's tag on each change, never from a stored position.
     */
    private class EditChangedListener implements TextWatcher {
        private final String TAG="CART_ITEM_EDIT_TEXT";
        private TextView itemMoneySum;
        private EditText purchaseQuantity;
        public EditChangedListener(TextView itemMoneySum,EditText purchaseQuantity) {
            super();
            this.itemMoneySum=itemMoneySum;
            this.purchaseQuantity=purchaseQuantity;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            LogUtil.i(TAG, "输入文本之前的状态");
        }
 
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            LogUtil.i(TAG, "输入文字中的状态，count是一次性输入字符数");
        }
 
        /**
         * Stores the entered quantity on the item and recalculates its sum.
         */
        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.i(TAG, "输入文字后的状态");
            String buyQuantity=s.toString();
            double buyQuantityDouble;
            try{
                // If parsing fails, the sum shows "0" and the item's stored quantity, its money
                // and the cart total are left unchanged.
                buyQuantityDouble=NumberUtil.parseMoneyNumber(buyQuantity);
            }catch(ParseException e){
                LogUtil.e(TAG, "录入的采购数量不符合数字格式，当前数字为：" + buyQuantity);
                itemMoneySum.setText("0");
                return;
            }
            
            int position = Integer.parseInt(purchaseQuantity.getTag().toString());
            EcCartItem item = (EcCartItem) getItem(position);
            item.setPurchase_quantity(buyQuantity);
            updateItemMoneySum(buyQuantityDouble);
        }
 
        /**
         * The line sum is unit price times quantity turned into a string: unit price "2.5" and
         * quantity 4 give "10.0". The same string goes into the row's sum view and the item, then
         * the fragment recomputes the total from the items.
         */
        private void updateItemMoneySum(double buyQuantityDouble) {
            int position = Integer.parseInt(purchaseQuantity.getTag().toString());
            EcCartItem item = (EcCartItem) getItem(position);
            String itemMoney= Double.parseDouble(item.getUnitprice())*buyQuantityDouble+"";
            itemMoneySum.setText(itemMoney);
            item.setMoney(itemMoney);
            cartFragment.updateTotalPrice();
        }
 
    }
}
