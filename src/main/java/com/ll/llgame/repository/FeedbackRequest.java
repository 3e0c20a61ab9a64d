/*
 * Submits user feedback. Content, category, device info from DeviceInfoHelper and the device model
 * go into a create request. An optional contact is stored in the field that contactType selects,
 * and optional images are attached. The whole request is sent as command 1001 with request type 5
 * to the FEEDBACK URL.
 */
package com.ll.llgame.repository;

import android.os.Build;
import android.text.TextUtils;

import com.proto.model.FeedbackProto;
import com.proto.model.ProductInfo;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;
import com.ll.llgame.deviceinfo.DeviceInfoHelper;

import java.util.ArrayList;

import config.WebUrls;

/**
 * Description: 反馈
 */
public class FeedbackRequest extends BaseRequest {

  public static boolean submitFeedback(FeedbackProto.FeedbackCategory category, String content, String contact, int contactType,
      ArrayList<ProductInfo.SaleItem> imageItems, HttpCallback callback) {
    ProductInfo.DeviceInfo deviceInfo = DeviceInfoHelper.buildRequest();
    FeedbackProto.FeedbackCreateRequest.Builder createFeedback = FeedbackProto.FeedbackCreateRequest.newBuilder()
        .setDeviceInfo(deviceInfo)
        .setContent(content)
        .setSource(0)
        .setDeviceModel(Build.MODEL)
        .setCategory(category);

    if (!TextUtils.isEmpty(contact)) {
      // contactType 1, 2 and 3 pick the QQ, phone and email fields. Any other value, or an empty
      // contact, sends no contact at all.
      switch (contactType) {
        case 1:
          createFeedback.setContactQq(contact);
          break;
        case 2:
          createFeedback.setContactPhone(contact);
          break;
        case 3:
          createFeedback.setContactEmail(contact);
          break;
        default:
          break;
      }
    }

    // A null list means no images are attached; an empty list adds nothing either.
    if (imageItems != null) {
      createFeedback.addAllImages(imageItems);
    }
    createFeedback.build();
    FeedbackProto.FeedbackInfoRequest feedback = FeedbackProto.FeedbackInfoRequest.newBuilder()
        .setResult(0)
        .setRequestType(5)
        .setCreateRequest(createFeedback)
        .build();
    ProductInfo.RequestPacket packRequest = packRequest(1001, feedback.toByteArray());
    return RequestManager.getInstance()
        .sendRequest(WebUrls.FEEDBACK, packRequest.toByteArray(), callback);
  }

}
