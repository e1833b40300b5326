/*
 * Screen where the user adds a withdrawal account. On creation it binds the views, wires up the
 * type row and the submit button, and asks the server for the supported withdrawal ways, storing
 * them in supportWayList. Tapping the type row shows a dialog built from that list, and the pick
 * is kept in selectWithdrawWay and shown as its title. Submitting validates the fields and sends
 * them to addPayAccount; on a server OK the screen returns RESULT_OK to the caller and closes.
 */
package com.pridavel.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.WithdrawWayAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.SupportWithdrawWay;
import com.pridavel.app.entity.SupportWithdrawWayEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;

import java.util.List;

/**
 * 描述：新增提现账户界面
 *
 */
public class AddPayAccountActivity extends BaseActivity implements
        View.OnClickListener {

    private TopbarView mTopbarView;

    /**
     * Built on the first tap of the type row and reused afterwards, so it keeps showing the list
     * that was present at that moment.
     */
    private AlertDialog cardTypeDialog;

    private EditText et_card_num;// 银行卡号
    private EditText et_bank_name;// 开户支行
    private EditText et_name; // 用户真实姓名
    private EditText et_phone; // 手机

    private LinearLayout ll_card_type;
    private TextView tv_card_type;

    private Button b_commit;

    /**
     * Null until the supported-ways request succeeds; while it is null or empty, selectCardType
     * refuses to open the dialog.
     */
    private List<SupportWithdrawWay> supportWayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pay_account);
        // initView must run before setUpView, which dereferences the views that initView looks up.
        initView();
        setUpView();
        // The request is asynchronous, so the type row can be tapped before the list arrives; in
        // that case the tap only shows a toast.
        getSupportWithdraw();
    }

    // 获取支持的提现方式
    private void getSupportWithdraw() {
        RequestService.getInstance().supportWithdraw(this,
                SupportWithdrawWayEntity.class, new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode,
                                          BaseEntity resultData) {
                        dismissLoadingDialog();
                        // A reply that is not OK leaves supportWayList unchanged, which is still
                        // null on first load.
                        if (resultData.isOk()) {
                            SupportWithdrawWayEntity entity = (SupportWithdrawWayEntity) resultData;
                            supportWayList = entity.getData().getList();
                        }

                    }

                    @Override
                    public void onFailed(int requestCode, Exception error,
                                         String msg) {
                        // A network failure is silent here; the user only learns of it when the
                        // type row reports that no ways are available.
                        dismissLoadingDialog();

                    }
                });
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_card_num = (EditText) findViewById(R.id.et_card_num);
        et_bank_name = (EditText) findViewById(R.id.et_bank_name);

        ll_card_type = (LinearLayout) findViewById(R.id.ll_card_type);
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);

        b_commit = (Button) findViewById(R.id.b_commit);
    }

    private void setUpView() {
        mTopbarView.setCenterText("添加银行卡");
        mTopbarView.setLeftView(true, true);
        ll_card_type.setOnClickListener(this);
        b_commit.setOnClickListener(this);

    }

    /**
     * Filled by commit from the form just before the request, so they hold the last values that
     * were submitted.
     */
    private String realname;
    private String mobile;
    private String id;
    private String account;
    private String subbranch;
    /**
     * Set only by the dialog's click handler; commit blocks submission while it is null.
     */
    private SupportWithdrawWay selectWithdrawWay;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_card_type:// 选择卡类型
                selectCardType();
                break;
            case R.id.b_commit:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in a fixed order (name, phone, withdrawal way, card number, branch) and
     * stops at the first missing one with a matching toast, so only one problem is reported per
     * tap. Values are trimmed, so a field holding only spaces counts as empty.
     */
    private void commit() {
        realname = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(realname)) {
            showToast("请输入持卡人姓名");
            return;
        }
        mobile = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入持卡人电话");
            return;
        }
        if (selectWithdrawWay == null) {
            showToast("请选择提现方式");
        } else {
            // Only the way's id is sent to the server; its title is used only for display.
            id = selectWithdrawWay.getId();

            account = et_card_num.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                showToast("请输入持卡人卡号");
            } else {
                subbranch = et_bank_name.getText().toString().trim();
                if (TextUtils.isEmpty(subbranch)) {
                    showToast("请输入银行卡开户支行");
                } else {
                    // 添加银行卡
                    startLoadingDialog();
                    // The loading dialog started just above is dismissed in both callbacks, so it
                    // closes on success, on a server error and on a network failure.
                    RequestService.getInstance().addPayAccount(this, id, account,
                            realname, mobile, subbranch, BaseEntity.class,
                            new HttpRequest.RequestListener() {
                                @Override
                                public void onSuccess(int requestCode,
                                                      BaseEntity resultData) {
                                    dismissLoadingDialog();
                                    if (resultData.isOk()) {
                                        // On success the caller receives RESULT_OK before the
                                        // screen closes; on a server error the screen stays open
                                        // and shows the server's message.
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    } else {
                                        showToast(resultData.getMsg());
                                    }
                                }

                                @Override
                                public void onFailed(int requestCode, Exception error, String msg) {
                                    dismissLoadingDialog();
                                    showToast(R.string.please_check_network);
                                }
                            });
                }
            }
        }
    }

    /**
     * The dialog is shown only when it is not already visible, so a second tap does not stack
     * another copy.
     */
    protected void selectCardType() {
        if (supportWayList != null && !supportWayList.isEmpty()) {
            if (cardTypeDialog == null || !cardTypeDialog.isShowing()) {
                if (cardTypeDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    WithdrawWayAdapter<SupportWithdrawWay> adapter = new WithdrawWayAdapter<SupportWithdrawWay>(
                            this, supportWayList, false);
                    builder.setAdapter(adapter,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // which is the tapped row index; the adapter was built over
                                    // this same list, so the index selects the matching way.
                                    selectWithdrawWay = supportWayList
                                            .get(which);
                                    tv_card_type
                                            .setText(selectWithdrawWay.getTitle());
                                }
                            });
                    cardTypeDialog = builder.create();
                    cardTypeDialog.setTitle("选择卡类型");
                }
                cardTypeDialog.show();
            }
        } else {
            // Reached when the list has not loaded, when its request failed, or when it came back
            // empty.
            showToast("暂无支持的支付方式");
        }
    }
}
