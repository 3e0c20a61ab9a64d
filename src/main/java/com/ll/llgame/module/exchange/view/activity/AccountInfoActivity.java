/*
 * Collects the details of a game sub-account the user wants to sell, checks them, and hands a
 * built sale request to the verification-code screen. The game and account arrive as protobuf
 * bytes in the launching intent, and the screen closes at once if either cannot be read. The price
 * field recomputes the fee text on every edit. Picked screenshots are kept in picPaths and
 * mirrored as thumbnails in the flow layout. On submit in user-upload mode a worker thread
 * compresses the images, then posts to uploadHandler, which builds the request on the main thread.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.veltevio.basic_lib.widget.FlowLayout;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.utils.NumberFormatter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.activity.PicChooseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.feedback.UploadPicView;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.InfoInputWidget;
import com.proto.model.AccountGameProto;
import com.proto.model.GameProto;
import com.proto.model.ProductInfo;
import com.proto.model.SaleItemProto.ExchangeGoodsInfo;
import com.proto.model.SaleItemProto.ExchangeOption;
import com.garrofen.utils.InputFilterUtils;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;
import com.garrofen.utils.ArithUtil;
import com.garrofen.utils.ImageUtil;
import com.garrofen.utils.Md5Utils;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.NetUtil2;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写待售小号信息并提交
 */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.input_account_info_game_name)
  InfoInputWidget mGameName;

  @BindView(R.id.input_account_info_account_name)
  InfoInputWidget mAccountName;

  @BindView(R.id.input_account_info_account_consume)
  InfoInputWidget mAccountConsume;

  @BindView(R.id.input_account_info_title)
  InfoInputWidget mTitle;

  @BindView(R.id.input_account_info_server)
  InfoInputWidget mServer;

  @BindView(R.id.input_account_info_second_pwd)
  InfoInputWidget mSecondPassword;

  @BindView(R.id.input_account_info_price)
  InfoInputWidget mPrice;

  @BindView(R.id.input_account_info_refuse_price)
  TextView mAccountInfoRefusePrice;

  @BindView(R.id.input_account_info_allow_price)
  TextView mAccountInfoAllowPrice;

  @BindView(R.id.input_account_info_counter_offer_tips)
  TextView mCounterOfferTips;

  @BindView(R.id.input_account_info_detail)
  EditText mAccountDetail;

  @BindView(R.id.input_account_info_upload_pic_layout)
  FlowLayout mUploadPicLayout;

  @BindView(R.id.input_account_info_upload_pic_layout_tips)
  LinearLayout mUploadTipsPicLayout;

  @BindView(R.id.input_account_info_pic_remark)
  EditText mPicRemark;

  @BindView(R.id.input_account_info_tips)
  TextView mTips;

  @BindView(R.id.input_account_info_tips_title)
  TextView mTipsTitle;

  @BindView(R.id.input_account_info_fee)
  TextView mFee;

  @BindView(R.id.input_account_info_qq)
  TextView mQQ;

  @BindView(R.id.input_account_info_upload_pic_by_user)
  TextView mUploadPicByUser;

  @BindView(R.id.input_account_info_upload_pic_by_customer_service)
  TextView mUploadPicByCS;

  @BindView(R.id.input_account_info_commit)
  TextView mCommit;

  @BindView(R.id.input_account_info_title_bar)
  GPGameTitleBar mTitleBar;

  private Unbinder unbinder;

  private View addPicButton;
  private FrameLayout addPicButtonLayout;

  /**
   * Both stay null if the intent lacks them or parsing fails; setupViews and buildSubmitRequest
   * check for that.
   */
  private GameProto.GameSoftData gameSoftData;
  private AccountGameProto.AccountGameUin accountGameUin;

  private ArrayList<String> picPaths;
  /**
   * How many more pictures the chooser may return: 9 minus the pictures already held, recomputed
   * after each add or remove.
   */
  private int maxSelectCount = 9;
  private int picSize;
  /**
   * 10001 marks user-upload mode and 10002 customer-service mode, as set by showUserUploadMode and
   * showCsUploadMode; submit and validation branch on it.
   */
  private int uploadType = 10001;

  /**
   * Starts true to match the allow-bargain button being selected in setupViews; sent as 1 or 0 in
   * the request option.
   */
  private boolean allowPrice = true;

  /**
   * Written by the compression thread in submit and read later on the main thread in
   * uploadHandler.
   */
  private ArrayList<ProductInfo.SaleItem> uploadImages;

  /**
   * Created on the activity's main thread, so the no-argument Handler delivers messages there,
   * letting the worker thread hand back control safely for UI work.
   */
  private Handler uploadHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // 1000 is the code the compression thread sends once uploadImages is filled.
      if (msg.what == 1000) {
        hideLoadingDialog();
        ExchangeGoodsInfo exchangeGoodsInfo = buildSubmitRequest();
        if (exchangeGoodsInfo != null) {
          if (uploadImages != null && uploadImages.size() > 0) {
            // Compressed images travel to the next screen through its static field rather than the
            // intent, which is only given the request.
            AccountExchangeVerifyCodeActivity.sSaleItems = uploadImages;
          }
          ViewJumpManager.openSaleVerifyCode(exchangeGoodsInfo, 1);
        }
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.acitivity_input_account_info);
    unbinder = ButterKnife.bind(this);

    init();
  }

  private void init() {
    readIntentData();
    initTitleBar();

    setupViews();
  }

  /**
   * Each extra is parsed separately; a parse exception is only printed, leaving that field null so
   * setupViews finishes the activity.
   */
  private void readIntentData() {
    try {
      Intent intent = getIntent();
      if (intent != null) {
        if (intent.hasExtra("INTENT_KEY_OF_GAME_SOFT_DATA")) {
          byte[] gameDataBuf = intent.getByteArrayExtra("INTENT_KEY_OF_GAME_SOFT_DATA");
          if (gameDataBuf != null) {
            gameSoftData = GameProto.GameSoftData.parseFrom(gameDataBuf);
          }
        }

        if (intent.hasExtra("INTENT_KEY_OF_ACCOUNT_GAME_UIN")) {
          byte[] accountGameUinBuf = intent.getByteArrayExtra("INTENT_KEY_OF_ACCOUNT_GAME_UIN");
          if (accountGameUinBuf != null) {
            accountGameUin = AccountGameProto.AccountGameUin.parseFrom(accountGameUinBuf);
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }
  }

  private void initTitleBar() {
    mTitleBar.setTitle("填写小号信息");
    mTitleBar.setLeftImgOnClickListener(this);
  }

  private void setupViews() {
    // Without game and account data nothing can be shown or submitted, so the screen closes
    // instead of showing empty fields.
    if (gameSoftData == null || gameSoftData.getBase() == null || accountGameUin == null) {
      Logger.log("AccountInfoActivity", "数据异常");
      finish();
      return;
    }

    mGameName.setTitle("已选游戏");
    mGameName.setContent(gameSoftData.getBase().getAppName());

    mAccountName.setTitle("已选小号");
    mAccountName.setContent(accountGameUin.getAccountName());

    mAccountConsume.setTitle("累计消费");
    mAccountConsume.setContent(NumberFormatter.formatPrice(accountGameUin.getTotalConsume(), 2) + "元");

    mTitle.setRequiredTitle("标题", true);
    mTitle.setHint("说明核心卖点，5~30字");
    // Caps the title at 30 characters; the 5-character minimum is enforced only in submit.
    mTitle.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

    mServer.setRequiredTitle("所在区服", true);
    mServer.setHint("请严格按照游戏内区服信息填写");

    mSecondPassword.setTitle("二级密码");
    mSecondPassword.setHint("请填写游戏内二级密码(无则不需填写)");

    mPrice.setRequiredTitle("售价", true);
    mPrice.setHint("设置售价，最低6.00元");

    mPrice.getEditText().setFilters(new InputFilter[]{new InputFilterUtils.DecimalFilter().setDecimalDigits(2),
        new InputFilterUtils.IntegerFilter().setIntegerDigits(6)});//输入规则 1.小数点后有2位 2.整数部分是6位
    mPrice.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    // Every edit refreshes the fee text; an empty field is treated as price 0 so parsing in
    // updateFeeTips never sees an empty string.
    mPrice.getEditText().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
          updateFeeTips(s.toString());
        } else {
          updateFeeTips("0");
        }
      }
    });

    // 初始按售价为0显示手续费说明
    updateFeeTips("0");

    mAccountInfoAllowPrice.setOnClickListener(this);
    mAccountInfoAllowPrice.setSelected(true);

    mAccountInfoRefusePrice.setOnClickListener(this);
    mAccountInfoRefusePrice.setSelected(false);

    mCounterOfferTips.setText("*有新的买家还价会通过平台消息通知您");

    // When the detail box has more text than fits, the parent is asked not to steal the drag so
    // the box itself scrolls; returning false keeps the EditText's normal touch handling.
    mAccountDetail.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.input_account_info_detail) {
          if (isScrollable(mAccountDetail)) {
            v.getParent().requestDisallowInterceptTouchEvent(true); // 通知父控件不要干扰
            // 手指松开.
            if (event.getAction() == MotionEvent.ACTION_UP) {
              // Releasing on finger up gives scrolling back to the parent for the next gesture.
              v.getParent().requestDisallowInterceptTouchEvent(false);
            }
          }
        }
        return false;
      }
    });

    mUploadPicByUser.setOnClickListener(this);
    mUploadPicByUser.setSelected(true);
    mUploadPicByCS.setOnClickListener(this);

    // Splits the usable width into three columns: screen width minus padding on both sides and
    // 14dp of gaps, divided by 3. With a 1080px screen, 48px padding and 14dp equal to 42px, each
    // cell is (1080-96-42)/3 = 314px.
    picSize = (ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(
        R.dimen.common_padding) * 2 - ScreenUtils
        .dpToPxInt(this, 14.0F)) / 3;

    // The add button sits 8dp smaller than a cell with an 8dp top margin, inside a FrameLayout
    // that is the actual click target and is re-added at the end of the flow layout when pictures
    // change.
    addPicButton = LayoutInflater.from(this).inflate(R.layout.add_pic_btn, null);
    int btnSize = picSize - ScreenUtils.dpToPxInt(this, 8.0F);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(btnSize, btnSize);
    layoutParams.topMargin = ScreenUtils.dpToPxInt(this, 8.0F);

    addPicButtonLayout = new FrameLayout(this);
    addPicButtonLayout.setOnClickListener(this);
    addPicButtonLayout.addView(addPicButton, layoutParams);
    mUploadPicLayout.addView(addPicButtonLayout);

    mPicRemark.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.input_account_info_pic_remark) {
          if (isScrollable(mPicRemark)) {
            v.getParent().requestDisallowInterceptTouchEvent(true); // 通知父控件不要干扰
            // 手指松开.
            if (event.getAction() == MotionEvent.ACTION_UP) {
              v.getParent().requestDisallowInterceptTouchEvent(false);
            }
          }
        }
        return false;
      }
    });

    mTips.setText(TextHelper.toHtmlSpanned(getString(R.string.account_tips)));

    mQQ.setOnClickListener(this);

    mCommit.setOnClickListener(this);
  }

  /**
   * Takes the price in yuan as a string, works in fen, charges 5 percent with a floor, and shows
   * what the seller receives. For 20 yuan: 2000 fen times 0.05 is 100, raised to 500, leaving
   * 1500. For 200 yuan: 20000 times 0.05 is 1000, leaving 19000.
   */
  private void updateFeeTips(String feeStr) {
    String feeRate = ArithUtil
        .multiply("0.05", "100");

    String fee = ArithUtil.multiply(ArithUtil.multiply(feeStr.toString(), "100"),
        "0.05");

    // 手续费最低500（分）
    fee = Double.parseDouble(fee) < 500.0
        ? Long.toString(500L) : fee;

    String toBuyerRate = ArithUtil
        .subtract(ArithUtil.multiply(feeStr, "100"), fee);

    // Low prices can leave a negative remainder after the minimum fee (price 3 yuan gives 300
    // minus 500), so it is clamped to zero.
    toBuyerRate = Double.parseDouble(toBuyerRate) <= 0 ? "0" : toBuyerRate;

    String toBuyerRateStr = NumberFormatter
        .formatPrice(Double.parseDouble(toBuyerRate) , 2);

    String thresholdStr = NumberFormatter
        .formatPrice(500.0 , 2);

    mFee.setText(TextHelper.toHtmlSpanned(getString(R.string.fee_tips
        , feeRate, thresholdStr, toBuyerRateStr)));
  }

  /**
   * True when the box can scroll either up or down, meaning its content is taller than its view.
   */
  private boolean isScrollable(EditText editText) {
    if (editText.canScrollVertically(-1) || editText.canScrollVertically(1)) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  /**
   * The add-picture layout is matched by identity before the UploadPicView check; any
   * UploadPicView view reaching here is treated as a request to remove that picture.
   */
  @Override
  public void onClick(View view) {
    int vid = view.getId();
    if (vid == R.id.left_img) {
      confirmExit();
    } else if (vid == R.id.input_account_info_commit) {
      submit();
      DataReport.getInstance().getReporter().report(2924);
    } else if (vid == R.id.input_account_info_qq) {
      ViewJumpManager.contactQq(UserInfoManager.getCustomServiceUrl(),
          UserInfoManager.getCustomServiceType());
      DataReport.getInstance().getReporter().report(2923);
    } else if (vid == R.id.input_account_info_upload_pic_by_user) {
      showUserUploadMode();
    } else if (vid == R.id.input_account_info_upload_pic_by_customer_service) {
      showCsUploadMode();
    } else if (view == addPicButtonLayout) {
      openPicChooser();
    } else if (view instanceof UploadPicView) {
      removePicture((UploadPicView) view);
    } else if (vid == R.id.input_account_info_allow_price) {
      selectAllowPrice();
    } else if (vid == R.id.input_account_info_refuse_price) {
      selectRefusePrice();
    }
  }

  @Override
  public void onBackPressed() {
    confirmExit();
  }

  /**
   * Passes the remaining slot count so the chooser cannot exceed nine in total; request code 1 is
   * matched in onActivityResult.
   */
  private void openPicChooser() {
    Intent intent = new Intent(this, PicChooseActivity.class);
    intent.putExtra("maxSelectCountExtraKey", maxSelectCount);
    startActivityForResult(intent, 1);
  }

  /**
   * User-upload mode hides the picture remark and tips and shows the picture tips; submit then
   * requires at least one picture.
   */
  private void showUserUploadMode() {
    uploadType = 10001;
    mUploadPicByUser.setSelected(true);
    mUploadPicByCS.setSelected(false);

    mPicRemark.setVisibility(View.GONE);
    mUploadTipsPicLayout.setVisibility(View.VISIBLE);

    mTips.setVisibility(View.GONE);
    mTipsTitle.setVisibility(View.GONE);
  }

  /**
   * Customer-service mode shows the remark box and tips instead, and submit sends no images.
   */
  private void showCsUploadMode() {
    uploadType = 10002;
    mUploadPicByUser.setSelected(false);
    mUploadPicByCS.setSelected(true);

    mPicRemark.setVisibility(View.VISIBLE);
    mUploadTipsPicLayout.setVisibility(View.GONE);

    mTips.setVisibility(View.VISIBLE);
    mTipsTitle.setVisibility(View.VISIBLE);
  }

  private void selectAllowPrice() {
    mAccountInfoAllowPrice.setSelected(true);
    mAccountInfoRefusePrice.setSelected(false);

    mCounterOfferTips.setText("*有新的买家还价会通过平台消息通知您");
    allowPrice = true;
  }

  private void selectRefusePrice() {
    mAccountInfoAllowPrice.setSelected(false);
    mAccountInfoRefusePrice.setSelected(true);

    mCounterOfferTips.setText("*买家将无法对您的小号进行还价");
    allowPrice = false;
  }

  /**
   * New paths are appended to the existing list, then the whole flow layout is rebuilt from
   * picPaths so thumbnail order matches list order.
   */
  private void addPictures(List<String> paths) {
    if (paths != null && paths.size() > 0) {
      if (picPaths == null) {
        picPaths = new ArrayList<>();
      }

      if (mUploadPicLayout != null) {
        picPaths.addAll(paths);
        //重新设置可选择的最大图片数
        maxSelectCount = 9 - picPaths.size();
        mUploadPicLayout.removeAllViews();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(picSize, picSize);
        for (int i = 0; i < picPaths.size(); ++i) {
          String path = picPaths.get(i);

          UploadPicView v = new UploadPicView(this);
          v.setCloseListener(this);
          v.setUploadImgUrl(path);

          mUploadPicLayout.addView(v, layoutParams);
        }

        // The add button is left off once nine pictures are held.
        if (picPaths.size() < 9) {
          mUploadPicLayout.addView(addPicButtonLayout);
        }
      }
    }
  }

  /**
   * The thumbnail's child index equals its position in picPaths because thumbnails are added in
   * list order with the add button always last.
   */
  private void removePicture(UploadPicView v) {
    if (v == null) {
      return;
    }

    int index = mUploadPicLayout.indexOfChild(v);
    mUploadPicLayout.removeView(v);
    picPaths.remove(index);

    // After removal the add button is appended only if it is not already the last child, so it
    // never appears twice.
    if (picPaths.size() < 9) {
      View child = mUploadPicLayout.getChildAt(mUploadPicLayout.getChildCount() - 1);
      FrameLayout addButtonLayout = addPicButtonLayout;
      if (child != addButtonLayout) {
        mUploadPicLayout.addView(addButtonLayout);
      }
    }

    maxSelectCount = 9 - picPaths.size();
  }

  /**
   * Checks run in order and stop at the first failure: title of at least 5 characters, non-empty
   * server, price of at least 6, screenshots in user-upload mode, then network. Only after all
   * pass is the loading dialog shown.
   */
  private void submit() {
    if (TextUtils.isEmpty(mTitle.getEditText().getText())
        || mTitle.getEditText().getText().length() < 5) {
      ToastUtil.showAppToastShort("请填写正确的标题");
      return;
    }

    if (TextUtils.isEmpty(mServer.getEditText().getText())) {
      ToastUtil.showAppToastShort("请填写正确的所在区服");
      return;
    }

    // The decimal input type and filters keep the text numeric here, so 6.00 passes and 5.99
    // fails.
    if (TextUtils.isEmpty(mPrice.getEditText().getText())
        || Float.valueOf(mPrice.getEditText().getText().toString()) < 6.0F) {
      ToastUtil.showAppToastShort("请填写正确的售价");
      return;
    }

    if (uploadType == 10001) {
      if (picPaths == null || picPaths.isEmpty()) {
        ToastUtil.showAppToastShort("请上传截图");
        return;
      }
    }

    if (!NetUtil2.isNetworkAvailable(this)) {
      ToastUtil.showAppToastResId(R.string.gp_game_no_net);
      return;
    }

    showLoadingDialog();

    if (uploadType == 10001) {
      if (picPaths != null && picPaths.size() > 0) {
        // 图片压缩在子线程完成，结束后通知 uploadHandler 继续提交
        new Thread(new Runnable() {
          @Override
          public void run() {
            uploadImages = buildImageList(picPaths);

            Message msg = new Message();
            msg.what = 1000;
            uploadHandler.sendMessage(msg);
          }
        }).start();
      } else {
        hideLoadingDialog();
        ExchangeGoodsInfo exchangeGoodsInfo = buildSubmitRequest();
        if (exchangeGoodsInfo != null) {
          ViewJumpManager.openSaleVerifyCode(exchangeGoodsInfo, 1);
        }
      }
    } else {
      hideLoadingDialog();
      ExchangeGoodsInfo exchangeGoodsInfo = buildSubmitRequest();
      if (exchangeGoodsInfo != null) {
        ViewJumpManager.openSaleVerifyCode(exchangeGoodsInfo, 1);
      }
    }
  }

  /**
   * Returns null only when game or account data is missing; callers then open nothing.
   */
  private ExchangeGoodsInfo buildSubmitRequest() {
    if (gameSoftData == null || accountGameUin == null) {
      return null;
    }

    ExchangeGoodsInfo.Builder builder = ExchangeGoodsInfo.newBuilder()
        .setGoodsId(0L)
        .setSoftData(gameSoftData)
        .setTradeType(accountGameUin)
        .setTitle(mTitle.getEditText().getText().toString())
        .setServerName(mServer.getEditText().getText().toString())
        .setPrice(new BigDecimal(ArithUtil
            .multiply(mPrice.getEditText().getText().toString(), "100")).longValue())
        .setOption(ExchangeOption.newBuilder().setAllowBargain(allowPrice ? 1 : 0).build());

    // Optional fields are set only when their boxes hold text, so empty ones are left unset in the
    // request.
    if (!TextUtils.isEmpty(mSecondPassword.getEditText().getText())) {
      builder.setSecondPassword(mSecondPassword.getEditText().getText().toString());
    }
    if (!TextUtils.isEmpty(mAccountDetail.getText())) {
      builder.setDescription(mAccountDetail.getText().toString());
    }
    if (!TextUtils.isEmpty(mPicRemark.getText())) {
      builder.setPicRemark(mPicRemark.getText().toString());
    }

    return builder.build();
  }

  /**
   * Static and free of view access, so it can run on the worker thread. Null or empty paths are
   * skipped rather than failing the whole list.
   */
  private static ArrayList<ProductInfo.SaleItem> buildImageList(ArrayList<String> paths) {
    if (paths == null || paths.size() <= 0) {
      return null;
    }

    ArrayList<ProductInfo.SaleItem> saleItems = new ArrayList<>();
    for (String path : paths) {
      if (TextUtils.isEmpty(path)) {
        continue;
      }

      File imgFile = new File(path);

      ProductInfo.FileType fileType = ProductInfo.FileType.FT_None;
      // The type comes from the path suffix alone; anything other than jpg or png stays FT_None.
      if (path.endsWith("jpg")) {
        fileType = ProductInfo.FileType.FT_JPG;
      } else if (path.endsWith("png")) {
        fileType = ProductInfo.FileType.FT_PNG;
      }

      // If compression throws, the item is still sent with empty data.
      byte[] buf = new byte[0];
      try {
        buf = ImageUtil.compressImage(AppContext.getContext(), path, 960, 80);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The hash and the size are taken from the original file, not from the compressed bytes sent
      // as data.
      String md5;
      try {
        md5 = "" + Md5Utils.getFileMd5(imgFile);
      } catch (Exception e1) {
        e1.printStackTrace();
        md5 = "";
      }

      // Every item gets index 0.
      ProductInfo.SaleItem saleItem = ProductInfo.SaleItem.newBuilder().setIndex(0)
          .setFileType(fileType)
          .setFileSize((int) imgFile.length())
          .setMd5(md5)
          .setData(ByteString.copyFrom(buf))
          .build();

      saleItems.add(saleItem);
    }
    return saleItems;
  }

  /**
   * Leaves at once when the five text fields are all empty; pictures and the picture remark do not
   * count, so they are dropped without asking.
   */
  private void confirmExit() {
    if (TextUtils.isEmpty(mTitle.getEditText().getText())
        && TextUtils.isEmpty(mServer.getEditText().getText())
        && TextUtils.isEmpty(mSecondPassword.getEditText().getText())
        && TextUtils.isEmpty(mPrice.getEditText().getText())
        && TextUtils.isEmpty(mAccountDetail.getText())) {
      finish();
    } else {
      showExitDialog();
    }
  }

  /**
   * Confirming dismisses the dialog and finishes the screen; cancelling only dismisses it and
   * keeps the entered data.
   */
  private void showExitDialog() {
    CommonDialog commonDialog = new CommonDialog();
    commonDialog.setCancelable(true);
    commonDialog.setTitle(getString(R.string.tips));
    commonDialog.setContent("已填写的信息将不会被保留。\n是否确认返回？");
    commonDialog.setPositiveText(getString(R.string.ok));
    commonDialog.setNegativeText(getString(R.string.cancel));
    commonDialog.setButtonListener(new CommonDialog.DialogButtonListener() {
      @Override
      public void onPositiveClick(Dialog dialog, Context context) {
        dialog.dismiss();
        finish();
      }

      @Override
      public void onNegativeClick(Dialog dialog, Context context) {
        dialog.dismiss();
      }
    });
    DialogHelper.showDialog(this, commonDialog);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled chooser leaves the current pictures untouched.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    // Request code 1 is the one used by openPicChooser; an empty or missing path list adds
    // nothing.
    if (requestCode == 1 && data != null) {
      if (data.hasExtra("photoPathListExtraKey")) {
        List<String> photoPaths = data
            .getStringArrayListExtra("photoPathListExtraKey");
        if (photoPaths != null && photoPaths.size() > 0) {
          Logger.log("AccountInfoActivity", "image choose succ, paths " + photoPaths.toString());
          addPictures(photoPaths);
        }
      }
    }
  }
}
