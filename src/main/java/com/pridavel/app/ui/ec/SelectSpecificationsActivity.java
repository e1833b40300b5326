/*
 * Lets the user pick product specifications for the category passed in the "ecCategoryThird"
 * extra. Its three-level ids drive a specification request, and SpecificationDataUtil.list2map
 * groups the response into a map from each group to its options. Each group gets its own
 * SelectSpecificationsView. Tapping the top bar's right button merges every view's selections into
 * one map and returns it under "isForResult" with result code SELECT_OK.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.entity.Specification;
import com.pridavel.app.entity.SpecificationEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.SpecificationDataUtil;
import com.pridavel.app.view.SelectSpecificationsView;
import com.pridavel.app.view.TopbarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择产品规格的页面
 *
 * 1.拉取数据产品规格数据
 *
 */

public class SelectSpecificationsActivity extends BaseActivity {

    /**
     * Result code sent back instead of RESULT_OK, so the caller has to test for 100.
     */
    public static final int SELECT_OK = 100;
    private LinearLayout contentView;
    /**
     * Groups built by list2map: each key is a group and its value holds that group's options.
     */
    private Map<Specification, List<Specification>> data;
    /**
     * One view per group, in the order they were added; the confirm button reads selections from
     * these.
     */
    private List<SelectSpecificationsView> selectSpecificationsViews = new ArrayList<SelectSpecificationsView>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_specifications);
        // initView must run first, because the response handler adds views into contentView.
        initView();
        initData();

    }

    private void initView() {
        contentView = (LinearLayout) findViewById(R.id.ll_content);
        TopbarView topbar = (TopbarView) findViewById(R.id.topbar);
        topbar.setCenterText("选择产品规格");
        topbar.setLeftView(true, true);
        topbar.setRightText("确定");
        topbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Selections from all views are merged; views with nothing selected are skipped,
                // and if two views return the same key, the later view's options replace the
                // earlier ones.
                Map<Specification, List<Specification>> result = new HashMap<Specification, List<Specification>>();
                for (SelectSpecificationsView selectSpecificationsView : selectSpecificationsViews) {
                    Map<Specification, List<Specification>> map = selectSpecificationsView.getSelectValues();

                    if (!map.isEmpty()) {
                        result.putAll(map);
                    }
                }

                Intent intent = new Intent();
                // The merged HashMap is Serializable, which lets it travel in the "isForResult"
                // extra.
                intent.putExtra("isForResult",(Serializable)result);
                setResult(SELECT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        Intent intent=getIntent();
        EcCategoryThird third = (EcCategoryThird) intent.getSerializableExtra("ecCategoryThird");
        // Without the extra no request is made and the page stays empty.
        if (third != null) {
            getData(third.getBigpid(), third.getPid(), third.getId());
        }
    }

    /**
     * @param bigpid 一级id
     * @param pid    二级id
     * @param catid  三级id
     */
    public void getData(String bigpid, String pid, final String catid) {
        startLoadingDialog();
        RequestService.getInstance().getSpecifications(this, bigpid, pid,
                catid,
                SpecificationEntity.class,
                new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            SpecificationEntity entity = (SpecificationEntity) resultData;

                            // A successful response with no data means the product has no
                            // specifications, so the page shows a toast and closes.
                            if (entity.data == null) {
                                showToast("此产品暂时还没有规格供选择");
                                finish();
                                return;
                            }
                            updataUi(entity.data.list);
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


    /**
     * 刷新数据
     *
     * @param list
     */
    public void updataUi(List<Specification> list) {
        // Views are added in this map's iteration order.
        data = SpecificationDataUtil.list2map(list);

        for (Map.Entry<Specification, List<Specification>> entry : data.entrySet()) {
            SelectSpecificationsView selectSpecificationsView = new SelectSpecificationsView(SelectSpecificationsActivity.this);
            // The third argument is true only when the group's is_checkbox is exactly "2".
            selectSpecificationsView.setData(entry.getKey(), entry.getValue(), "2".equals(entry.getKey().is_checkbox));

            contentView.addView(selectSpecificationsView);
            selectSpecificationsViews.add(selectSpecificationsView);
        }
    }
}
