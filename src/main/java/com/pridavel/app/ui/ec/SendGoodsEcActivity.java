/*
 * Shows a form where the user fills in a goods shipment and posts it to the server, either as a
 * new listing or as an edit of an existing one. onCreate reads the intent extras in initData,
 * binds the views, and wires the listeners. When an edit record id is present, requestEditData
 * then pre-fills the form from the server. The pickers and dialogs write their choices into shared
 * fields such as startPoi, shipptype, carlength and supplyImages. release() checks those fields
 * and builds a SendGoodsEntity. It then either posts the entity at once or first runs a chained
 * upload of new photos and audio through uploadFile and setUrl.
 */
package com.pridavel.app.ui.ec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.liam.imageload.LoadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.adapter.AddedServiceListAdapter;
import com.pridavel.app.adapter.CarTypeSecondListAdapter;
import com.pridavel.app.constant.CarOption;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.entity.AddedService;
import com.pridavel.app.entity.Baoxian;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.CarTypeFirst;
import com.pridavel.app.entity.CarTypeSecond;
import com.pridavel.app.entity.OrderDetail;
import com.pridavel.app.entity.OrderDetailEntity;
import com.pridavel.app.entity.PoiEntity;
import com.pridavel.app.entity.SupplyOrder;
import com.pridavel.app.entity.UploadImageEntity;
import com.pridavel.app.entity.post.SendGoodsEditEntity;
import com.pridavel.app.entity.post.SendGoodsEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.Logger;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.OrderManagerActivity;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.AudioPlayManager;
import com.pridavel.app.utils.CameraUtil;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.FileHelper;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.NumberUtil;
import com.pridavel.app.utils.PoiEntityUtils;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.view.DatepickerPopwindow;
import com.pridavel.app.ui.view.MeasureGridView;
import com.pridavel.app.view.TimepickerPopwindow;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

public class SendGoodsEcActivity extends BaseActivity implements View.OnClickListener, CropHandler {
    /**
     * Request codes checked in onActivityResult; a RESULT_OK reply with either code carries a
     * PoiEntity under the "poi" extra.
     */
    private static final int SELECT_START_POI = 200;
	private static final int SELECT_END_POI = 201;
	private CascadingMenuPopWindow cascadingMenuPopWindowStart;
	private CascadingMenuPopWindow cascadingMenuPopWindowEnd;
	private DatePickerDialog dateDialog;
	private TimePickerDialog timeDialog;
	private DatepickerPopwindow datePop;
	private TimepickerPopwindow timePop;
	/**
	 * Photo slot ids; selectImage records one in currentSelectImageType so onPhotoCropped knows
	 * which of the three image views and URIs to fill.
	 */
	public static final int SELECT_IMAGE1 = 0;
	public static final int SELECT_IMAGE2 = 1;
	public static final int SELECT_IMAGE3 = 2;
	/**
	 * Set before the camera or album is opened and read back when the crop finishes, so only one
	 * photo can be picked at a time.
	 */
	private int currentSelectImageType;
	private AlertDialog payDialog;
	private AlertDialog cargoTypeDialog;
	private AlertDialog carTypeDialog;
	private AlertDialog carLongDialog;
	private AlertDialog carWeightDialog;
	private AlertDialog carRequireDialog;
	private MeasureGridView mAddedServiceGv;
	/**
	 * Services toggled in the grid, plus any restored from an edited order; release() joins their
	 * sids into the attachs field.
	 */
	private List<AddedService> mSelectedServiceList = new ArrayList<AddedService>();
	private AlertDialog recordDialog;
	/**
	 * True between ACTION_DOWN and ACTION_UP on the record button; while set, the scroll view's
	 * touch listener consumes ACTION_MOVE.
	 */
	private boolean isRecording = false;
	/**
	 * True when a non-empty caruserid extra was passed; this shows the freight field and routes
	 * the order to releaseByCar instead of release.
	 */
	private boolean isCar = false;
	private String caruserid;

	private ImageView mPhoto1Image;
	private ImageView mPhoto2Image;
	private ImageView mPhoto3Image;
	private TextView mCarYaoqiuText;
	private View mStartAddressLayout;
	private View mEndAddressLayout;
	private View mSendTimeLayout;
	private View mWantTimeLayout;
	private View mCargoTypeLayou;
	private View mCargoTijiLayout;
	private EditText mCargoTijiText;
	private EditText mCargoLongEdit;
	private View mCargoweightLayout;
	private EditText mCargoweightEdit;
	private View mCargoTiji1Layout;
	private View mCargoweight1Layout;
	private View mCargoLongLayout;
	private EditText mCargoTiji1Text;
	private EditText mCargoweight1Edit;
	private View mCargoNameLayou;
	private View mPayLayout;
	private View mPhoto1Layout;
	private View mPhoto2Layout;
	private View mPhoto3Layout;
	private View mCarYaoqiuLayout;
	private TopbarView mTopbarView;
	private ScrollView mContentSv;
	private TextView mStartAddressText;
	private TextView mEndAddressText;
	private EditText mStartAddressEdit;
	private EditText mEndAddressEdit;
	private TextView mSendTimeText;
	private TextView mWantTimeText;
	private TextView mCargoTypeText;
	private EditText mCargoNameText;
	private TextView mPayText;
	private EditText mContactPhoneEdit;
	private TextView mBxDeleteButton;
	private TextView mBxAddButton;
	private EditText mYunfeiEdit;
	private EditText mMarkEdit;
	private View mAudioRecordLayout;
	private View mAudioPlayLayout;
	private TextView mAudioRecordText;
	private Baoxian baoxian;
	/**
	 * Insurance copy count; the minus button never takes it below 0, and bxTotal and beTotal are
	 * recomputed as bxnum times the unit price and unit cover on each change.
	 */
	private int bxnum = 0;
	private double beMoney = 0;
	private double bxPrice = 0;
	private double bxTotal = 0;
	private TextView mBxCountText;
	private TextView mBxHintText;
	private TextView mBxHintCountText;
	private double beTotal = 0;
	private Button mReleaseButton;
	private View mCarTypeLayout;
	private View mCarLongLayout;
	private View mCarWeightLayout;
	private TextView mCarTypeText;
	private TextView mCarlongText;
	private TextView mCarWeightText;
	protected CarTypeSecond carTypeSecond;
	private AudioPlayManager manager;
	protected long audioDuration;
	private String recordPath;
	private SupplyOrder supplyOrder;
	private boolean isSend;
	/**
	 * Dates stay empty until picked; release() requires sendDate but sends wantDate even when
	 * empty.
	 */
	private String sendDate = "";
	private String wantDate = "";
	private PoiEntity startPoi;
	private PoiEntity endPoi;
	/**
	 * -1 until a cargo type is picked, then 2 for the first list item or 3 for the second;
	 * release() rejects any value <= 0.
	 */
	protected int shipptype = -1;
	protected String cartype = "";
	protected String carcid = "";
	/**
	 * One-based index into the car length and weight option arrays, or -1 for none, which
	 * release() sends as an empty string.
	 */
	protected int carlength = -1;
	protected int carweight = -1;
	private View mYunfeiLayout;
	/**
	 * Returned from getCropParams for the crop helper; its uri is the cached crop file deleted in
	 * onDestroy.
	 */
	CropParams mCropParams = new CropParams();
	private String mPhoto1Uri;
	private String mPhoto2Uri;
	private String mPhoto3Uri;
	/**
	 * Always three slots holding server image URLs already attached to the order (from a supply
	 * item or an edited order); a slot is blanked when a new local photo replaces it.
	 */
	private String[] supplyImages = new String[3];
	/**
	 * 修改已发布的货源时，PublishedGoodsListAdapter 传入的订单号；editId 为取回的货源id
	 */
	private String recordId;
	private String editId;
	/**
	 * Non-null only after an edit load succeeds; release() then resends its stored voice and
	 * voicetime.
	 */
	private OrderDetail editOrder;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		// initData must run before initView and setUpView, because setUpView reads baoxian,
		// beMoney, isCar and supplyOrder to fill the form.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_goods);
		initData();
		initView();
		setUpView();
		// The edit request runs after the views are bound, since its callback writes directly into
		// them.
		if (recordId != null) {
			requestEditData();
		}
	}

	/**
	 * 取回要修改的货源，填进表单
	 */
	private void requestEditData() {
		// The loading dialog is dismissed in both callbacks, so it never stays up after a reply.
		startLoadingDialog();
		RequestService.getInstance().getOrderDetail(this, recordId, OrderDetailEntity.class, new HttpRequest.RequestListener() {

			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if (resultData.isOk()) {
					OrderDetail od = ((OrderDetailEntity) resultData).getData();
					// editId is only set here; release() copies it into the SendGoodsEditEntity so
					// the edit call targets this record.
					editId = od.getId();
					// The POIs are rebuilt from the stored city ids and coordinates, so release()
					// passes its startPoi and endPoi checks without the user picking the cities
					// again.
					startPoi = new PoiEntity();
					startPoi.setId(od.getOrigincityid());
					startPoi.setLng(NumberUtil.parse(od.getOriginlng()));
					startPoi.setLat(NumberUtil.parse(od.getOriginlat()));
					endPoi = new PoiEntity();
					endPoi.setId(od.getReceivecityid());
					endPoi.setLng(NumberUtil.parse(od.getReceivelng()));
					endPoi.setLat(NumberUtil.parse(od.getReceivelat()));
					// The full area name becomes the city label, and the stored address loses that
					// same prefix before it goes into the detail field. release() later prepends
					// the label again. For example, label "X Y" and stored "X YRoad 5" leave "Road
					// 5" in the detail field.
					String startName = AreaUtil.getAreaFullname(od.getOrigincityid());
					mStartAddressText.setText(startName);
					mStartAddressEdit.setText(stripPrefix(od.getOriginaddress(), startName));
					String endName = AreaUtil.getAreaFullname(od.getReceivecityid());
					mEndAddressText.setText(endName);
					mEndAddressEdit.setText(stripPrefix(od.getReceiveaddress(), endName));
					sendDate = od.getOrigintime();
					mSendTimeText.setText(sendDate);
					wantDate = od.getReceivetime();
					mWantTimeText.setText(wantDate);
					mCargoNameText.setText(od.getOrdername());
					mPayText.setText(od.getPayment());
					mContactPhoneEdit.setText(od.getOriginphone());
					mMarkEdit.setText(od.getMark());
					// What is not picked again is sent back as stored: photos, voice, car needs,
					// services and insurance copies.
					editOrder = od;
					String[] images = od.getShippimg();
					ImageView[] photos = { mPhoto1Image, mPhoto2Image, mPhoto3Image };
					// Copies at most three stored images; with two images, slot three keeps its
					// previous value and its view is left alone.
					for (int i = 0; images != null && i < images.length && i <= 2; i++) {
						supplyImages[i] = images[i];
						ImageLoader.getInstance().displayImage(images[i], photos[i], ImageLoadUtil.build);
					}
					if (!TextUtils.isEmpty(od.getCartype())) {
						cartype = od.getCartype();
						carcid = od.getCarcid();
						// Scans the second-level types under the stored first-level type and shows
						// the name whose id matches carcid; with no match, the label stays
						// unchanged but both ids are still sent.
						for (CarTypeSecond type : DaoUtils.findAllCartype(cartype)) {
							if (type.getId().equals(carcid)) {
								mCarTypeText.setText(type.getName());
							}
						}
					}
					// The stored value is a one-based option index, so "3" shows carLongItems[2];
					// zero, a negative number or a value past the array end resets carlength to -1
					// and leaves the label as it was.
					carlength = (int) NumberUtil.parse(od.getCarlength());
					if (carlength > 0 && carlength <= CarOption.carLongItems.length) {
						mCarlongText.setText(CarOption.carLongItems[carlength - 1]);
					} else {
						carlength = -1;
					}
					carweight = (int) NumberUtil.parse(od.getCarweight());
					if (carweight > 0 && carweight <= CarOption.carWeightItems.length) {
						mCarWeightText.setText(CarOption.carWeightItems[carweight - 1]);
					} else {
						carweight = -1;
					}
					if (od.getAttach() != null) {
						mSelectedServiceList.addAll(od.getAttach());
					}
					// Only the count is restored; the insurance totals and their hint text are
					// recomputed on the next plus or minus tap.
					bxnum = (int) NumberUtil.parse(od.getBxnum());
					mBxCountText.setText(bxnum + "");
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
	 * Returns the text unchanged when it is null, when the prefix is empty, or when the text does
	 * not start with the prefix.
	 */
	private static String stripPrefix(String text, String prefix) {
		if (text != null && !TextUtils.isEmpty(prefix) && text.startsWith(prefix)) {
			return text.substring(prefix.length());
		}
		return text;
	}

    private void initData() {
        // Three optional extras choose the mode: caruserid for ordering from a given carrier,
        // EXTRA_RECORD_ID for editing, and supplyItem for pre-filling from a supply order.
        caruserid = getIntent().getStringExtra("caruserid");
        recordId = getIntent().getStringExtra("EXTRA_RECORD_ID");
        supplyOrder = (SupplyOrder) getIntent().getSerializableExtra("supplyItem");
        isCar = !TextUtils.isEmpty(caruserid);
        manager = new AudioPlayManager(this);
        baoxian = AccountManager.getBaoxian();
        // Insurance not cached yet (home not loaded) counts as 0.
        beMoney = NumberUtil.parse(baoxian.getBxmoney());
        bxPrice = NumberUtil.parse(baoxian.getBxprice());
        // A supply order pre-sets both POIs and the server images; coordinates that fail to parse
        // are skipped, so lng and lat stay at the PoiEntity defaults.
        if (supplyOrder != null) {
            startPoi = new PoiEntity();
            startPoi.setId(supplyOrder.getOrigincityid());
            try {
                startPoi.setLng(Double.parseDouble(supplyOrder.getOriginlng()));
            } catch (Exception e) {
            }
            try {
                startPoi.setLat(Double.parseDouble(supplyOrder.getOriginlat()));
            } catch (Exception e) {
            }
            endPoi = new PoiEntity();
            endPoi.setId(supplyOrder.getReceivecityid());
            try {
                endPoi.setLng(Double.parseDouble(supplyOrder.getReceivelng()));
            } catch (Exception e) {
            }
            try {
                endPoi.setLat(Double.parseDouble(supplyOrder.getReceivelat()));
            } catch (Exception e) {
            }

            String[] images = supplyOrder.getImages();

            // Only the first three images fit in supplyImages; any extra entries are ignored.
            for (int i = 0; i < images.length; i++) {
                String string = images[i];
                if (i <= 2) {
                    supplyImages[i] = string;
                }
            }

        }
    }

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mContentSv = (ScrollView) findViewById(R.id.sv_content);
		mStartAddressLayout = findViewById(R.id.layout_shifadi);
		mEndAddressLayout = findViewById(R.id.layout_mudidi);
		mStartAddressText = (TextView) findViewById(R.id.textview_shifadi);
		mEndAddressText = (TextView) findViewById(R.id.textview_mudidi);
		mStartAddressEdit = (EditText) findViewById(R.id.edittext_start_address);
		mEndAddressEdit = (EditText) findViewById(R.id.edittext_end_address);
		mSendTimeLayout = findViewById(R.id.layout_send_time);
		mSendTimeText = (TextView) findViewById(R.id.textview_send_time);
		mWantTimeLayout = findViewById(R.id.layout_want_arrive_time);
		mWantTimeText = (TextView) findViewById(R.id.textview_want_arrive_time);
		mCargoTypeLayou = findViewById(R.id.layout_cargo_type);
		mCargoTypeText = (TextView) findViewById(R.id.textview_cargo_type);
		mCargoweightLayout = findViewById(R.id.layout_cargo_weight);
		mCargoweightEdit = (EditText) findViewById(R.id.edittext_cargo_weight);
		mCargoTijiLayout = findViewById(R.id.layout_cargo_tiji);
		mCargoTijiText = (EditText) findViewById(R.id.textview_cargo_tiji);
		mCargoweight1Layout = findViewById(R.id.layout_cargo_weight1);
		mCargoweight1Edit = (EditText) findViewById(R.id.edittext_cargo_weight1);
		mCargoTiji1Layout = findViewById(R.id.layout_cargo_tiji1);
		mCargoTiji1Text = (EditText) findViewById(R.id.textview_cargo_tiji1);
		mCargoLongLayout = findViewById(R.id.layout_cargo_long);
		mCargoLongEdit = (EditText) findViewById(R.id.textview_cargo_long);
		mCargoNameLayou = findViewById(R.id.layout_cargo_name);
		mCargoNameText = (EditText) findViewById(R.id.textview_cargo_name);
		mPayLayout = findViewById(R.id.layout_pay);
		mPayText = (TextView) findViewById(R.id.textview_pay);
		mPhoto1Layout = findViewById(R.id.layout_photo1);
		mPhoto2Layout = findViewById(R.id.layout_photo2);
		mPhoto3Layout = findViewById(R.id.layout_photo3);
		mPhoto1Image = (ImageView) findViewById(R.id.imageview_photo1);
		mPhoto2Image = (ImageView) findViewById(R.id.imageview_photo2);
		mPhoto3Image = (ImageView) findViewById(R.id.imageview_photo3);
		mContactPhoneEdit = (EditText) findViewById(R.id.edittext_contact_phone);

		mCarYaoqiuLayout = findViewById(R.id.layout_car_ask_for);
		mCarYaoqiuText = (TextView) findViewById(R.id.textview_car_ask_for);
		mBxDeleteButton = (TextView) findViewById(R.id.button_jian);
		mBxAddButton = (TextView) findViewById(R.id.button_jia);
		mBxCountText = (TextView) findViewById(R.id.textview_baoxian_count);
		mBxHintText = (TextView) findViewById(R.id.textview_baoxian_hint);
		mBxHintCountText = (TextView) findViewById(R.id.textview_baoxian_hint_count);
		mYunfeiLayout = findViewById(R.id.layout_yunfeibaojia);
		mYunfeiEdit = (EditText) findViewById(R.id.edittext_yunfeibaojia);
		mMarkEdit = (EditText) findViewById(R.id.edittext_mark);
		mAddedServiceGv = (MeasureGridView) findViewById(R.id.gv_service_list);
		mAudioRecordLayout = findViewById(R.id.layout_audio_record);
		mAudioRecordText = (TextView) findViewById(R.id.text_audio_record);
		mAudioPlayLayout = findViewById(R.id.layout_audio_play);
		mReleaseButton = (Button) findViewById(R.id.button_release);

		mCarTypeLayout = findViewById(R.id.layout_car_type);
		mCarLongLayout = findViewById(R.id.layout_car_long);
		mCarWeightLayout = findViewById(R.id.layout_car_weight);

		mCarTypeText = (TextView) findViewById(R.id.textview_car_type);
		mCarlongText = (TextView) findViewById(R.id.textview_car_long);
		mCarWeightText = (TextView) findViewById(R.id.textview_car_weight);

		// Every cargo size row starts hidden; selectCargoType reveals one weight/volume pair plus
		// the length row once a type is chosen.
		mCargoTiji1Layout.setVisibility(View.GONE);
		mCargoweight1Layout.setVisibility(View.GONE);
		mCargoTijiLayout.setVisibility(View.GONE);
		mCargoweightLayout.setVisibility(View.GONE);
		mCargoLongLayout.setVisibility(View.GONE);
	}

    private void setUpView() {
        mTopbarView.setCenterText("我要发货");
        mTopbarView.setLeftView(true, true);

        // The grid is filled from the local database and not passed any selection state; taps
        // toggle membership in mSelectedServiceList and the item's activated look.
        List<AddedService> list = DaoUtils.findAllAddedService();
        final AddedServiceListAdapter<AddedService> serviceAdapter = new AddedServiceListAdapter<AddedService>(this, list,
                false);
        mAddedServiceGv.setAdapter(serviceAdapter);
        mAddedServiceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddedService service = (AddedService) parent.getItemAtPosition(position);
                // Selection is tracked by list membership, so a second tap on the same service
                // removes it.
                if (mSelectedServiceList.contains(service)) {
                    mSelectedServiceList.remove(service);
                    view.setActivated(false);
                } else {
                    mSelectedServiceList.add(service);
                    view.setActivated(true);
                }
            }
        });
        // The cast binds before the division, so whole units of 10000 are shown: beMoney 150000
        // gives 15, and 15000 gives 1.
        mBxHintText.setText("说明:保险费" + baoxian.getBxprice() + "元/份,保金" + (int) beMoney / 10000 + "万元／份");

        // The freight quote field is shown only when ordering from a specific carrier.
        if (isCar) {
            mYunfeiLayout.setVisibility(View.VISIBLE);
        } else {
            mYunfeiLayout.setVisibility(View.GONE);
        }

        mAudioRecordLayout.setOnClickListener(this);
        mAudioPlayLayout.setOnClickListener(this);
        mReleaseButton.setOnClickListener(this);

        mStartAddressLayout.setOnClickListener(this);
        mEndAddressLayout.setOnClickListener(this);
        mSendTimeLayout.setOnClickListener(this);
        mWantTimeLayout.setOnClickListener(this);
        mCargoTypeLayou.setOnClickListener(this);
        mPhoto1Layout.setOnClickListener(this);
        mPhoto2Layout.setOnClickListener(this);
        mPhoto3Layout.setOnClickListener(this);
        mCarYaoqiuLayout.setOnClickListener(this);
        mBxDeleteButton.setOnClickListener(this);
        mBxAddButton.setOnClickListener(this);
        mPayLayout.setOnClickListener(this);

        mCarTypeLayout.setOnClickListener(this);
        mCarLongLayout.setOnClickListener(this);
        mCarWeightLayout.setOnClickListener(this);
        // A single call at setup flips the three car requirement rows from their layout
        // visibility; each later tap on the car requirement row flips them again.
        clickCarRequire();

        // Block scrolling while a recording is in progress
        mContentSv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:

                    if (isRecording) {
                        return true;
                    }

                    break;

                default:
                    break;
                }
                return false;
            }
        });
        // With a recording already saved, any touch only asks whether to discard it; recording
        // starts again only after that dialog clears recordPath.
        mAudioRecordLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!TextUtils.isEmpty(recordPath)) {
                    showWarnDialog();
                    return true;
                } else {

                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        isRecording = true;
                        recordAudio();
                        // Returning false leaves the event unconsumed, so the view's normal touch
                        // handling still runs.
                        return false;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        isRecording = false;
                        manager.stopRecording();
                        break;
                    }
                    return false;
                }
            }
        });
        // The voice and service sections start hidden; their listeners stay attached in case they
        // are shown.
        mAudioPlayLayout.setVisibility(View.GONE);
        mAudioRecordLayout.setVisibility(View.GONE);
        mAddedServiceGv.setVisibility(View.GONE);

        // Fills the visible fields from the supply order, whose POIs and images initData already
        // set.
        if (supplyOrder != null) {
            mStartAddressText.setText(supplyOrder.getOrigincityname());
            mStartAddressEdit.setText(supplyOrder.getOriginaddress());

            mEndAddressText.setText(supplyOrder.getReceivecityname());
            mEndAddressEdit.setText(supplyOrder.getReceiveaddress());
            mContactPhoneEdit.setText(supplyOrder.getOriginphone());
            mCargoNameText.setText(supplyOrder.getTitle());

            // supplyImages always has three slots, so each of the three display calls runs, even
            // for slots that hold no URL.
            if (supplyImages != null && supplyImages.length > 0) {
                ImageLoader.getInstance().displayImage(supplyImages[0], mPhoto1Image, ImageLoadUtil.build);
                if (supplyImages.length > 1) {
                    ImageLoader.getInstance().displayImage(supplyImages[1], mPhoto2Image, ImageLoadUtil.build);
                    if (supplyImages.length > 2) {
                        ImageLoader.getInstance().displayImage(supplyImages[2], mPhoto3Image, ImageLoadUtil.build);
                    }
                }
            }

        }

    }

	protected void showWarnDialog() {
		// Returns early when the dialog is already showing, so repeated touches do not stack
		// dialogs.
		if (recordDialog != null && recordDialog.isShowing()) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定重新录音?");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletes the file and clears recordPath, which lets the next touch start a new
				// recording and makes release() skip the audio upload.
				FileHelper.deleteFile(recordPath);
				recordPath = "";
				mAudioRecordText.setText("按住说话，描述发货信息");
				mAudioPlayLayout.setVisibility(View.GONE);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		recordDialog = builder.create();
		recordDialog.show();
	}

	private void recordAudio() {
		// The listener is replaced on every press; onRecordingComplete is what sets recordPath and
		// the duration later sent as voicetime.
		manager.setRecordingListener(new AudioPlayManager.RecordingListener() {
			@Override
			public void onRecordingStart(long currentTimeMillis) {
			}

			@Override
			public void onRecordingFailed(Object e) {
				mAudioRecordText.setText(e + "");
				mAudioPlayLayout.setVisibility(View.GONE);
			}

			@Override
			public void onRecordingComplete(String name, long currentTimeMillis, String formatDuration) {
				audioDuration = currentTimeMillis;
				mAudioRecordText.setText("录音结束(" + formatDuration + ")");
				recordPath = name;
				mAudioPlayLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAmplitudesUpdate(int amplitude) {
			}

			@Override
			public void updateRecordingTime(int minutes, String formatSeconds, long currentTimeMillis) {
				mAudioRecordText.setText("正在录音(" + formatSeconds + ")");
			}
		});
		manager.startRecording();
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any action so pickers and dialogs are not covered.
		DeviceHelper.hideIME(mTopbarView);
		switch (v.getId()) {
		case R.id.button_jian:
			// Decrements only from a positive count; at 0 the total hint is hidden. For example,
			// bxnum 2, bxPrice 5 and beMoney 100000 give 10.0 and 20.0 in the hint.
			if (bxnum > 0) {

				if (bxnum > 0)
					bxnum--;
				if (bxnum == 0) {
					mBxHintCountText.setVisibility(View.GONE);
				}
				bxTotal = bxnum * bxPrice;
				beTotal = bxnum * beMoney;
				mBxCountText.setText(bxnum + "");
				mBxHintCountText.setText("保险费" + bxTotal + "元,保金" + beTotal / 10000 + "万元");
			}
			break;
		case R.id.button_jia:
			// No upper bound; each tap adds one copy and shows the updated totals.
			bxnum++;
			mBxCountText.setText(bxnum + "");
			bxTotal = bxnum * bxPrice;
			beTotal = bxnum * beMoney;
			mBxHintCountText.setText("保险费" + bxTotal + "元,保金" + beTotal / 10000 + "万元");
			mBxHintCountText.setVisibility(View.VISIBLE);
			break;
		case R.id.layout_shifadi:
			// The city menu is created lazily on the first tap; later taps toggle it between shown
			// and dismissed.
			if (cascadingMenuPopWindowStart == null) {
				cascadingMenuPopWindowStart = new CascadingMenuPopWindow(this, false);
				cascadingMenuPopWindowStart.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {

					@Override
					public void getValue(Area city, String fullname) {
						mStartAddressText.setText(fullname);
						startPoi = PoiEntityUtils.convert(city, fullname);
					}
				});
				cascadingMenuPopWindowStart.showAsDropDown(mStartAddressText, 5, 5);
			} else {
				if (cascadingMenuPopWindowStart != null && cascadingMenuPopWindowStart.isShowing()) {
					cascadingMenuPopWindowStart.dismiss();
				} else {
					cascadingMenuPopWindowStart.showAsDropDown(mStartAddressText, 5, 5);
				}
			}
			break;
		case R.id.layout_mudidi:
			if (cascadingMenuPopWindowEnd == null) {
				cascadingMenuPopWindowEnd = new CascadingMenuPopWindow(this, false);
				cascadingMenuPopWindowEnd.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {

					@Override
					public void getValue(Area city, String fullname) {
						mEndAddressText.setText(fullname);
						endPoi = PoiEntityUtils.convert(city, fullname);
					}
				});
				cascadingMenuPopWindowEnd.showAsDropDown(mEndAddressText, 5, 5);
			} else {
				if (cascadingMenuPopWindowEnd != null && cascadingMenuPopWindowEnd.isShowing()) {
					cascadingMenuPopWindowEnd.dismiss();
				} else {
					cascadingMenuPopWindowEnd.showAsDropDown(mEndAddressText, 5, 5);
				}
			}
			break;
		case R.id.layout_car_type:
			selectCarType();
			break;
		case R.id.layout_car_weight:
			selectCarWeight();
			break;
		case R.id.layout_car_long:
			selectCarLong();
			break;
		case R.id.layout_photo1:
			selectImage(SELECT_IMAGE1);
			break;
		case R.id.layout_photo2:
			selectImage(SELECT_IMAGE2);
			break;
		case R.id.layout_photo3:
			selectImage(SELECT_IMAGE3);
			break;
		// isSend must be set before selectDate because the single date popup uses it to choose
		// which field gets the picked date.
		case R.id.layout_send_time:
			isSend = true;
			selectDate();
			break;
		case R.id.layout_want_arrive_time:
			isSend = false;
			selectDate();
			break;
		case R.id.layout_cargo_type:
			selectCargoType();
			break;
		case R.id.layout_pay:
			selectPay();
			break;
		case R.id.layout_car_ask_for:
			clickCarRequire();
			break;
		case R.id.layout_audio_play:
			// The play button is disabled while audio plays, and every end or failure callback
			// except progress re-enables it.
			if (!TextUtils.isEmpty(recordPath)) {
				manager.startPlayingVoiceByCache(recordPath);
				mAudioPlayLayout.setEnabled(false);
				manager.setPlayingListener(new AudioPlayManager.PlayingListener() {

					@Override
					public void onStopPlaying() {
						mAudioPlayLayout.setEnabled(true);
					}

					@Override
					public void onPlayingFailed(Object e) {
						mAudioPlayLayout.setEnabled(true);
					}

					@Override
					public void onPlayingComplete(MediaPlayer mp) {
						mAudioPlayLayout.setEnabled(true);
					}

					@Override
					public void onLoadingUpdate(MediaPlayer mp, int percent) {

					}

					@Override
					public void onLoadingError(MediaPlayer mp, int what, int extra) {
						mAudioPlayLayout.setEnabled(true);
					}

					@Override
					public void onLoadingComplete(MediaPlayer mp) {

					}

					@Override
					public void updateProcess(long millisUntilFinished) {

					}
				});
			} else {
				showToast("暂无录音");
			}
			break;
		case R.id.button_release:
			release();
			break;
		default:
			break;
		}
	}

	private void clickCarRequire() {
		// Toggles all three car requirement rows together, using the car type row's visibility as
		// the state.
		if (mCarTypeLayout.getVisibility() == View.VISIBLE) {
			mCarTypeLayout.setVisibility(View.GONE);
			mCarLongLayout.setVisibility(View.GONE);
			mCarWeightLayout.setVisibility(View.GONE);
		} else {
			mCarTypeLayout.setVisibility(View.VISIBLE);
			mCarLongLayout.setVisibility(View.VISIBLE);
			mCarWeightLayout.setVisibility(View.VISIBLE);
		}
	}

	private void selectCarRequire() {
		// Each picker dialog is built once and reused; the isShowing check stops a second copy
		// from opening.
		if (carRequireDialog != null && carRequireDialog.isShowing()) {
			return;
		}
		if (carRequireDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(CarOption.carRequireItems, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						selectCarType();
						break;
					case 1:
						selectCarWeight();
						break;
					case 2:
						selectCarLong();
						break;
					}
				}
			});
			carRequireDialog = builder.create();
			carRequireDialog.setTitle("车辆要求");
		}

		carRequireDialog.show();
	}

	protected void selectCarLong() {
		if (carLongDialog != null && carLongDialog.isShowing()) {
			return;
		}
		if (carLongDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(CarOption.carLongItems, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Stores the one-based index; picking the first length gives carlength 1.
					carlength = which + 1;
					mCarlongText.setText(CarOption.carLongItems[which]);
				}
			});
			carLongDialog = builder.create();
			carLongDialog.setTitle("车长");
		}

		carLongDialog.show();
	}

	protected void selectCarWeight() {
		if (carWeightDialog != null && carWeightDialog.isShowing()) {
			return;
		}
		if (carWeightDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(CarOption.carWeightItems, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					carweight = which + 1;
					mCarWeightText.setText(CarOption.carWeightItems[which]);
				}
			});
			carWeightDialog = builder.create();
			carWeightDialog.setTitle("载重");
		}

		carWeightDialog.show();
	}

	protected void selectCarType() {
		if (carTypeDialog != null && carTypeDialog.isShowing()) {
			return;
		}
		if (carTypeDialog == null) {
			// Flattens the second-level types of every first-level type into one list; the click
			// index maps straight into it.
			List<CarTypeFirst> findAllCartype = DaoUtils.findAllCartype();
			final List<CarTypeSecond> carTypeSeconds = new ArrayList<CarTypeSecond>();
			for (CarTypeFirst carTypeFirst : findAllCartype) {
				carTypeSeconds.addAll(DaoUtils.findAllCartype(carTypeFirst.getId()));
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			CarTypeSecondListAdapter<CarTypeSecond> adapter = new CarTypeSecondListAdapter<CarTypeSecond>(this, carTypeSeconds,
					false);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					carTypeSecond = carTypeSeconds.get(which);
					// cartype holds the parent type id and carcid the chosen type id;
					// requestEditData uses the same pair to restore the label.
					cartype = carTypeSecond.getProid();
					carcid = carTypeSecond.getId();
					mCarTypeText.setText(carTypeSecond.getName());
				}
			});
			carTypeDialog = builder.create();
			carTypeDialog.setTitle("车辆类型");
		}

		carTypeDialog.show();
	}

	private void selectPay() {
		if (payDialog != null && payDialog.isShowing()) {
			return;
		}
		if (payDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(new String[] { "在线支付", "货到付款" }, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						mPayText.setText("在线支付");
						break;
					case 1:
						mPayText.setText("货到付款");
						break;
					default:
						break;
					}
				}
			});
			payDialog = builder.create();
			payDialog.setTitle("支付方式");
		}

		payDialog.show();
	}

	private void selectCargoType() {
		if (cargoTypeDialog != null && cargoTypeDialog.isShowing()) {
			return;
		}
		if (cargoTypeDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(CarOption.cargoItems1, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Maps list position 0 to type 2 and position 1 to type 3; release() uses
					// these values to pick the weight and volume fields.
					shipptype = which +2;
					mCargoTypeText.setText(CarOption.cargoItems1[which]);
					// The two types share the length field but use different weight and volume
					// inputs, so only the matching pair is shown.
					switch (which) {
					case 0:
						mCargoTijiLayout.setVisibility(View.GONE);
						mCargoweightLayout.setVisibility(View.GONE);

						mCargoTiji1Layout.setVisibility(View.VISIBLE);
						mCargoweight1Layout.setVisibility(View.VISIBLE);
						mCargoLongLayout.setVisibility(View.VISIBLE);
						break;
					case 1:
						mCargoTiji1Layout.setVisibility(View.GONE);
						mCargoweight1Layout.setVisibility(View.GONE);

						mCargoTijiLayout.setVisibility(View.VISIBLE);
						mCargoweightLayout.setVisibility(View.VISIBLE);
						mCargoLongLayout.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			});
			cargoTypeDialog = builder.create();
			cargoTypeDialog.setTitle("货物类型");
		}

		cargoTypeDialog.show();
	}

	private void selectDate() {
		// The popup is created once; the date listener reads isSend when a date is chosen, not
		// when the popup was made.
		if (datePop != null && datePop.isShowing()) {
			return;
		}
		if (datePop == null) {
			datePop = new DatepickerPopwindow(SendGoodsEcActivity.this);
			datePop.setOnSelectDateListener(new DatepickerPopwindow.OnSelectDateListener() {

				@Override
				public void onSelectDate(String date) {
					if (isSend) {
						sendDate = date;
						mSendTimeText.setText(sendDate);
					} else {
						wantDate = date;
						mWantTimeText.setText(wantDate);
					}
				}
			});
		}
		datePop.showLocation(mTopbarView);
	}

    public void release() {
        // Checks run in form order and stop at the first failure with a toast, so nothing is
        // uploaded or sent until they all pass.
        if (startPoi == null) {
            showToast("请选择始发地址");
            return;
        }
        String startDetailAddress = mStartAddressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(startDetailAddress)) {
            showToast("请输入始发详细地址");
            return;
        }
        if (endPoi == null) {
            showToast("请选择目的地");
            return;
        }
        String endDetailAddress = mEndAddressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(endDetailAddress)) {
            showToast("请输入目的地详细地址");
            return;
        }
        if (TextUtils.isEmpty(sendDate)) {
            showToast("请选择发货时间");
            return;
        }
        String ordername = mCargoNameText.getText().toString().trim();
        if (TextUtils.isEmpty(ordername)) {
            showToast("请输入货物名称");
            return;
        }
        String payment = mPayText.getText().toString().trim();
        if (TextUtils.isEmpty(payment)) {
            showToast("请选择支付方式");
            return;
        }
        if (shipptype <= 0) {
            showToast("请选择货物类型");
            return;
        }
        String contactPhone = mContactPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(contactPhone)) {
            showToast("请输入联系人电话");
            return;
        }

        // Only a phone that passes StringHelper.isPhoneNumber is accepted; an empty phone is
        // reported first by the check above.
        if (!StringHelper.isPhoneNumber(contactPhone)) {
            showToast("请输入合格的联系人电话");
            return;
        }

        String cargoWeight = "";
        String cargoTiji = "";
        String shipplength = "";
        // Type 2 reads the second weight and volume inputs and type 3 the first pair, matching the
        // rows selectCargoType shows; length always comes from the shared field.
        if (shipptype == 2) {
            cargoWeight = mCargoweight1Edit.getText().toString().trim();
            cargoTiji = mCargoTiji1Text.getText().toString().trim();
            shipplength = mCargoLongEdit.getText().toString().trim();
        } else if (shipptype == 3) {
            cargoWeight = mCargoweightEdit.getText().toString().trim();
            cargoTiji = mCargoTijiText.getText().toString().trim();
            shipplength = mCargoLongEdit.getText().toString().trim();
        }
        String mark = mMarkEdit.getText().toString().trim();
        String yunfei = mYunfeiEdit.getText().toString().trim();

        // A plain entity is used for a new listing; in edit mode it is swapped for the edit
        // subclass carrying editId.
        SendGoodsEntity entity = new SendGoodsEntity();
        // 修改时带上货源id，release(entity) 据此走修改接口
        if (recordId != null) {
            SendGoodsEditEntity editEntity = new SendGoodsEditEntity();
            editEntity.setId(editId);
            entity = editEntity;
        }
        // Freight money and carrier id are sent only when ordering from a carrier.
        if (isCar) {
            entity.setMoney(yunfei);
            entity.setCaruserid(caruserid);
        }
        entity.setPayment(payment);
        entity.setOrdername(ordername);
        entity.setOrigincityid(startPoi.getId());
        // The label text and the detail text are joined with no separator; requestEditData strips
        // the label back off on edit.
        entity.setOriginaddress(mStartAddressText.getText().toString() + startDetailAddress);
        entity.setOriginlng("" + startPoi.getLng());
        entity.setOriginlat("" + startPoi.getLat());
        entity.setOrigintime(sendDate);
        entity.setOrigincontact(AccountManager.getUserInfo().getRealname());
        entity.setOriginphone(contactPhone);
        entity.setReceivecityid(endPoi.getId());
        entity.setReceiveaddress(mEndAddressText.getText().toString() + endDetailAddress);
        entity.setReceivelng("" + endPoi.getLng());
        entity.setReceivelat("" + endPoi.getLat());
        entity.setReceivetime(wantDate);
        entity.setCartype(cartype);
        entity.setCarcid(carcid);
        entity.setCarlength(carlength == -1 ? "" : carlength + "");
        entity.setCarweight(carweight == -1 ? "" : carweight + "");
        entity.setShipptype(shipptype == -1 ? "" : shipptype + "");
        // This size check runs after the entity is filled; failing it returns before any upload or
        // request starts.
        if (shipptype == 2) {
            if (TextUtils.isEmpty(cargoWeight)) {
                showToast("请填写货物重量");
                return;
            }
        } else if (shipptype == 3) {
            if (TextUtils.isEmpty(cargoTiji)) {
                showToast("请填写货物体积");
                return;
            }
        }

        entity.setShippweight(cargoWeight);
        entity.setShipparea(cargoTiji);
        if (TextUtils.isEmpty(shipplength)) {
            shipplength = "";
        }
        entity.setShipplength(shipplength);
        StringBuilder sb = new StringBuilder();
        // Each sid gets a trailing comma; sids 4 and 7 give "4,7,", and no selection gives "".
        for (AddedService service : mSelectedServiceList) {
            sb.append(service.getSid() + ",");
        }

        entity.setAttachs(sb.toString());
        entity.setMark(mark);

        // Insurance is sent as the cached unit price and the copy count; the server receives no
        // computed totals.
        entity.setBxprice(baoxian.getBxprice());
        entity.setBxnum("" + bxnum);

        // Voice defaults to none with time "0"; an edited order keeps its stored voice unless a
        // new recording is uploaded.
        entity.setVoice("");
        entity.setVoicetime("0");
        if (editOrder != null) {
            entity.setVoice(editOrder.getVoice());
            entity.setVoicetime(editOrder.getVoicetime());
        }
        // Starting from an empty string lets the upload chain append image URLs without a leading
        // gap.
        entity.setShippimgs("");
        if (supplyOrder != null) {
            entity.setBusinessorderid(supplyOrder.getOrderid());
        }

        // With no new local photo and no recording, nothing needs uploading, so the stored URLs
        // are joined at once; slots {"u1", empty, "u3"} give "u1,u3,".
        if (TextUtils.isEmpty(mPhoto1Uri) && TextUtils.isEmpty(mPhoto2Uri) && TextUtils.isEmpty(mPhoto3Uri)
                && TextUtils.isEmpty(recordPath)) {
            StringBuilder images = new StringBuilder();
            for (String image : supplyImages) {
                if (!TextUtils.isEmpty(image)) {
                    images.append(image + ",");
                }
            }
            entity.setShippimgs(images.toString());
            if (isCar) {
                releaseByCar(entity);
            } else {
                release(entity);
            }
        } else {
            // Starts the upload chain at photo 1; setUrl moves it through photos 2 and 3 and the
            // audio, then sends the order.
            uploadFile(entity, mPhoto1Uri, "image", UPLOAD_PHOTO1);
        }

    }

	private void uploadFile(final SendGoodsEntity releaseInfo, String uri, String type, final int uploadId) {
		// An empty uri skips the network and calls setUrl with no result, so that step keeps any
		// stored URL and the chain goes on.
		if (TextUtils.isEmpty(uri)) {
			setUrl(uploadId, null, releaseInfo);
		} else {
			startLoadingDialog();
			RequestService.getInstance().uploadImage(this, uri, type, UploadImageEntity.class, new HttpRequest.RequestListener() {

				@Override
				public void onSuccess(int requestCode, BaseEntity resultData) {
					dismissLoadingDialog();
					// On a server error or network failure the chain stops after a toast, and the
					// order is not sent.
					if (resultData.isOk()) {
						UploadImageEntity entity = (UploadImageEntity) resultData;
						setUrl(uploadId, entity, releaseInfo);
					} else {
						showToast(resultData.getMsg());
					}
				}

				@Override
				public void onFailed(int requestCode, Exception error, String msg) {
					dismissLoadingDialog();
					showToast(msg);
				}
			});
		}

	}

	// Uploads run one after another: photo 1, 2, 3, then the audio, then the order is sent
	protected void setUrl(int uploadId, UploadImageEntity entity, SendGoodsEntity releaseInfo) {

        // Each step adds its result to releaseInfo and then starts the next upload, so at most one
        // upload is running at a time.
        switch (uploadId) {
        case UPLOAD_PHOTO1:
                if (entity != null) {
                    // Photo 1 sets the list outright, dropping the empty starting value; later
                    // steps append to it.
                    releaseInfo.setShippimgs(entity.getData().getFile() + ",");
                } else {
                    // With no new photo in this slot, the server URL already stored for it, if
                    // any, is kept.
                    if (!TextUtils.isEmpty(supplyImages[0])) {
                        releaseInfo.setShippimgs(supplyImages[0] + ",");
                    }
                }
                uploadFile(releaseInfo, mPhoto2Uri, "image", UPLOAD_PHOTO2);
            break;
        case UPLOAD_PHOTO2:

                if (entity != null) {
                    String shippimgs = releaseInfo.getShippimgs();
                    releaseInfo.setShippimgs(shippimgs + entity.getData().getFile() + ",");
                } else {
                    if (!TextUtils.isEmpty(supplyImages[1])) {
                        String shippimgs = releaseInfo.getShippimgs();
                        releaseInfo.setShippimgs(shippimgs + supplyImages[1] + ",");
                    }
                }

                uploadFile(releaseInfo, mPhoto3Uri, "image", UPLOAD_PHOTO3);

            break;
        case UPLOAD_PHOTO3:

                if (entity != null) {
                    String shippimgs = releaseInfo.getShippimgs();
                    releaseInfo.setShippimgs(shippimgs + entity.getData().getFile() + ",");
                } else {
                    if (!TextUtils.isEmpty(supplyImages[2])) {
                        String shippimgs = releaseInfo.getShippimgs();
                        releaseInfo.setShippimgs(shippimgs + supplyImages[2] + ",");
                    }
                }

                // The audio goes up as type "file"; an empty recordPath skips straight to sending.
                uploadFile(releaseInfo, recordPath, "file", UPLOAD_AUDIO);

            break;
        case UPLOAD_AUDIO:

                // With no new recording, the voice fields set in release() stay as they were.
                if (entity != null) {
                    releaseInfo.setVoice(entity.getData().getFile());
                    // The recorded duration is multiplied by 1000, so 12 is sent as "12000".
                    releaseInfo.setVoicetime("" + audioDuration * 1000);
                }
                if (isCar) {
                    releaseByCar(releaseInfo);
                } else {
                    release(releaseInfo);
                }

        default:
            break;
        }
	}

	/**
	 * These ids are passed only to setUrl() and never used as activity request codes.
	 */
	private static final int UPLOAD_PHOTO1 = 100;
	private static final int UPLOAD_PHOTO2 = 101;
	private static final int UPLOAD_PHOTO3 = 102;
	private static final int UPLOAD_AUDIO = 103;

	private void release(SendGoodsEntity entity) {
		startLoadingDialog();
		// Both the new-listing call and the edit call share this listener: on success it opens the
		// order list, sets RESULT_OK and closes this screen.
		HttpRequest.RequestListener listener = new HttpRequest.RequestListener() {

			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if (resultData.isOk()) {
					showToast("发货成功");
					toOrderList();
					setResult(RESULT_OK);
					finish();
				} else {
					showToast(resultData.getMsg());
				}
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				dismissLoadingDialog();
				showToast(msg);
			}
		};
		// The runtime type of the entity picks the endpoint, so the edit subclass created in
		// release() reaches the edit call.
		if (entity instanceof SendGoodsEditEntity) {
			RequestService.getInstance().publishedGoodsListEdit(this, (SendGoodsEditEntity) entity, BaseEntity.class, listener);
		} else {
			RequestService.getInstance().sendGoods(this, entity, BaseEntity.class, listener);
		}
	}

	private void releaseByCar(SendGoodsEntity entity) {
		startLoadingDialog();
		// Carrier orders always use this endpoint, whatever the edit mode, and finish the same way
		// as a normal release.
		RequestService.getInstance().sendGoodsByCar(this, entity, BaseEntity.class, new HttpRequest.RequestListener() {

			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if (resultData.isOk()) {
					showToast("下单成功");
					toOrderList();
					setResult(RESULT_OK);
					finish();
				} else {
					showToast(resultData.getMsg());
				}
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				dismissLoadingDialog();
				showToast(msg);
			}
		});

	}

	private void toOrderList() {
		// The order list opens before this activity finishes, so the user lands on it after a
		// successful post.
		Intent intent = new Intent(this, OrderManagerActivity.class);
		startActivity(intent);
	}

	private void selectImage(int selectType) {
		// The slot is recorded before the camera or album opens; the cropped result later fills
		// that slot.
		currentSelectImageType = selectType;
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setItems(new String[] { "相机", "相册" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					CameraUtil.capture(SendGoodsEcActivity.this);
					break;
				case 1:
					CameraUtil.photo(SendGoodsEcActivity.this);
					break;
				default:
					break;
				}
			}
		});
		builder1.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to CameraUtil first; only RESULT_OK replies with the POI codes are
		// handled below.
		CameraUtil.handleResult(this, requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SELECT_START_POI:
				startPoi = (PoiEntity) data.getSerializableExtra("poi");
				mStartAddressText.setText(startPoi.getTitle());
				break;
			case SELECT_END_POI:
				endPoi = (PoiEntity) data.getSerializableExtra("poi");
				mEndAddressText.setText(endPoi.getTitle());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	@Override
	public void onPhotoCropped(Uri imageUri) {
		String uri = imageUri.getPath();
		Logger.d("APP_UI", "Crop Uri in path: " + uri);
		switch (currentSelectImageType) {
		case SELECT_IMAGE1:
			LoadUtils.getInstance().loadImage(mPhoto1Image, "file://" + uri, 0, 5);
			mPhoto1Uri = uri;
			// The slot's stored server URL is blanked, so the picture now comes only from the new
			// local file.
			supplyImages[0] = "";
			break;
		case SELECT_IMAGE2:
			LoadUtils.getInstance().loadImage(mPhoto2Image, "file://" + uri, 0, 5);
			mPhoto2Uri = uri;
			supplyImages[1] = "";
			break;
		case SELECT_IMAGE3:
			LoadUtils.getInstance().loadImage(mPhoto3Image, "file://" + uri, 0, 5);
			mPhoto3Uri = uri;
			supplyImages[2] = "";
			break;
		}
	}

	@Override
	public void onCropCancel() {

	}

	@Override
	public void onCropFailed(String message) {
		Toast.makeText(this, "Crop failed:" + message, Toast.LENGTH_LONG).show();
	}

	@Override
	public Activity getContext() {
		return this;
	}

	@Override
	protected void onDestroy() {

		// The cached crop file is cleared and both city popups dismissed before the base class
		// teardown.
		if (this.getCropParams() != null)
			CropHelper.clearCachedCropFile(this.getCropParams().uri);
		if (cascadingMenuPopWindowStart != null) {
			cascadingMenuPopWindowStart.dismiss();
		}
		if (cascadingMenuPopWindowEnd != null) {
			cascadingMenuPopWindowEnd.dismiss();
		}
		super.onDestroy();
	}
}
