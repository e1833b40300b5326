/*
 * Lists the user's payout accounts and lets them add, delete or mark a default account; when
 * launched with the getAccount extra set to true, it instead returns the tapped account to the
 * caller. requestData replaces the whole list from the server, and setAdapter redraws it and
 * recomputes defaultPosition. Deletes and default changes go to the server first and change the
 * local list only when the response reports success. Adding happens in AddPayAccountActivity, and
 * a RESULT_OK return from any started activity triggers a full reload.
 */
package com.pridavel.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.PayAccountAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PayAccount;
import com.pridavel.app.entity.PayAccountEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付账户界面
 **/
public class PayAccountActivity extends BaseActivity implements AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener {
    private TopbarView mTopbarView;
    private XListView xlv_listview;
    private List<PayAccount> list = new ArrayList<PayAccount>();
    private PayAccountAdapter adapter;
    /**
     * Intent extra key; when true, tapping an account returns it instead of making it the default.
     */
    public final static String getAccount = "getAccount";
    private boolean select;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_account);
        select = getIntent().getBooleanExtra(getAccount, false);
        initView();
        setUpView();
        requestData();
    }

    private void initView() {
        this.mTopbarView = (TopbarView) findViewById(R.id.topbar);
        this.mTopbarView.setCenterText("我的收款账户");
        this.mTopbarView.setLeftView(true, true);
        this.mTopbarView.setRightText("添加");
        this.mTopbarView.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onActivityResult does not check this request code; any RESULT_OK return reloads
                // the list.
                startActivityForResult(new Intent(PayAccountActivity.this, AddPayAccountActivity.class), 8);
            }
        });
        this.xlv_listview = (XListView) findViewById(R.id.xlv_listview);
    }

    private void setUpView() {
        // Both pull gestures are off because the whole list comes in one request with no paging.
        xlv_listview.setPullLoadEnable(false);
        xlv_listview.setPullRefreshEnable(false);
        xlv_listview.setOnItemClickListener(this);
        xlv_listview.setOnItemLongClickListener(this);
    }

    private void requestData() {
        startLoadingDialog();
        RequestService.getInstance().payAccountList(this, false, PayAccountEntity.class,
                new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            PayAccountEntity data = (PayAccountEntity) resultData;
                            // If the response lacks data or its list, the accounts already on
                            // screen stay unchanged.
                            if (data.data != null && data.data.list != null) {
                                list.clear();
                                list.addAll(data.data.list);
                                setAdapter();
                            }
                        } else {
                            showToast(resultData.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error, String msg) {
                        dismissLoadingDialog();
                        showToast(R.string.please_check_network);
                    }
                }

        );
    }

    private void setAdapter() {
        if (adapter == null) {
            adapter = new PayAccountAdapter<PayAccount>(this, list, false);
            xlv_listview.setAdapter(adapter);
        } else {
            adapter.setData(list);
        }
        // Records the index of the last account marked "1". defaultPosition is not reset here, so
        // callers that remove items set it to -1 first.
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(list.get(i).isDefault)) {
                defaultPosition = i;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            requestData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press so it does not also fire onItemClick.
        showDeleteDialog(position);
        return true;
    }

    private Dialog deleteDialog;
    // 对话框只创建一次，因此待删除的位置单独保存
    private int deletePosition;

    private void showDeleteDialog(final int position) {
        // A long press while the dialog is open is ignored, so the pending position cannot change
        // under an open dialog.
        if (deleteDialog == null || !deleteDialog.isShowing()) {
            deletePosition = position;
            if (deleteDialog == null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The negative button carries the confirm label and runs the deletion; the
                // positive button carries the cancel label and only dismisses the dialog.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePayAccount(deletePosition);
                    }
                });

                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                    }
                });

                builder.setTitle("删除");
                builder.setMessage("确定要删除此银行卡？");
                deleteDialog = builder.create();
            }
            deleteDialog.show();
        }
    }

    private void deletePayAccount(final int position) {
        startLoadingDialog();
        // Adapter positions in this list view run one ahead of list indices, so position 1 is
        // list.get(0); onItemClick uses the same offset.
        String id = this.list.get(position - 1).id;
        RequestService.getInstance().deletePayAccount(this, id, BaseEntity.class,
                new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            showToast("删除成功");
                            // The item is removed locally only after the server confirms.
                            // defaultPosition is then cleared so setAdapter can find the default
                            // among the remaining items, or leave it at -1 if none is marked.
                            list.remove(position - 1);
                            defaultPosition = -1;
                            setAdapter();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error, String msg) {
                        dismissLoadingDialog();
                        showToast("删除失败，请重试");

                    }
                }

        );
    }

    private int defaultPosition = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // In select mode the tapped account goes back in the result under "account" and the screen
        // closes without any server call.
        if (select) {
            Intent data = new Intent();
            data.putExtra("account", list.get(position - 1));
            setResult(RESULT_OK, data);
            finish();
        } else {

            startLoadingDialog();
            String listId = list.get(position - 1).id;

            RequestService.getInstance().setDefaultAccount(this, listId, BaseEntity.class,
                    new HttpRequest.RequestListener() {

                        @Override
                        public void onSuccess(int requestCode, BaseEntity resultData) {
                            dismissLoadingDialog();
                            if (resultData.isOk()) {
                                // On success the previous default, if any, is cleared locally and
                                // the tapped account is marked, so only one item stays "1". For
                                // example, with the default at index 2, tapping position 1 sets
                                // index 2 to "0", index 0 to "1" and defaultPosition to 0.
                                if (defaultPosition >= 0) {
                                    list.get(defaultPosition).isDefault = "0";
                                }
                                list.get(position - 1).isDefault = "1";
                                defaultPosition = position - 1;
                                setAdapter();
                            }
                        }

                        @Override
                        public void onFailed(int requestCode, Exception error, String msg) {
                            // On failure only the loading dialog is dismissed; no message is shown
                            // and the list is unchanged.
                            dismissLoadingDialog();
                        }
                    }

            );
        }
    }

}
