/*
 * Builds and sends account and profile requests. Most methods put fresh device info into one
 * AccountGameProto sub-request and place it in an AccountGameProto.Request whose type selects it.
 * They pack it as command 1205 and post it to the USER_INFO endpoint; sendPresetProfile uses
 * command 1507 and PRESET_PROFILE instead. Type 23 carries a ProfileRequest whose mask flags the
 * fields set, and type 15 carries a SearchRequest whose search type (101, 102 or 103) tells the
 * queries apart. Credentials come from UserInfoManager, except that sendBindingUpdate takes them
 * as arguments and updateProfileField may leave out the login key.
 */
package com.ll.llgame.repository;

import config.WebUrls;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.proto.model.AccountGameProto;
import com.proto.model.PresetProfileProto;
import com.proto.model.ProductInfo;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;
import com.ll.llgame.deviceinfo.DeviceInfoHelper;
import com.garrofen.utils.DownloadKeyUtils;
import com.garrofen.utils.Md5Utils;
import com.garrofen.utils.io.BitmapSaver;
import com.garrofen.utils.log.Logger;

import java.io.File;

public class UserInfoRequest extends BaseRequest {

    /**
     * Type 13. The device info is sent twice: inside the ProfileChargeRequest and again in the
     * packet header built by packRequest.
     */
    public static boolean sendDefaultProfile(HttpCallback httpCallback) {
        ProductInfo.DeviceInfo baseRequest = DeviceInfoHelper.buildRequest();
        AccountGameProto.ProfileChargeRequest profileChargeRequest = AccountGameProto.ProfileChargeRequest.newBuilder()
                .setDeviceInfo(baseRequest)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequest(1205, AccountGameProto.Request.newBuilder()
                .setVersion(0)
                .setType(13)
                .setProfileChargeRequest(profileChargeRequest)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.USER_INFO, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * The mask is fixed at 6 (bits 0x2 and 0x4) and does not change whether the optional avatar
     * and background fields are set.
     */
    public static boolean sendCoverUpdate(String nickname, String signature, String avatarUrl, String backgroundUrl, HttpCallback httpCallback) {
        ProductInfo.DeviceInfo baseRequest = DeviceInfoHelper.buildRequest();
        AccountGameProto.ProfileRequest.Builder coverProfileRequest = AccountGameProto.ProfileRequest.newBuilder()
                .setDeviceInfo(baseRequest)
                .setNickname(nickname)
                .setSignature(signature)
                .setMask(6L);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the URL unset instead
        // of sending an empty string.
        if (!TextUtils.isEmpty(avatarUrl)) {
            coverProfileRequest = coverProfileRequest.setAvatarUrl(avatarUrl);
        }
        if (!TextUtils.isEmpty(backgroundUrl)) {
            coverProfileRequest = coverProfileRequest.setBackgroundUrl(backgroundUrl);
        }
        coverProfileRequest.build();
        // setProfileRequest takes the builder and builds it, so the avatar and background set
        // above are included.
        ProductInfo.RequestPacket httpRequest = packRequest(1205, AccountGameProto.Request.newBuilder()
                .setVersion(0)
                .setType(23)
                .setProfileRequest(coverProfileRequest)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.USER_INFO, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Search type 102. The sign is DownloadKeyUtils.getKey of phoneNumber followed by inviter; for
     * example "138" and "ab" give the input "138ab", so swapping the two arguments changes the
     * sign.
     */
    public static boolean sendNicknameUpdate(String nickname, String inviter, String phoneNumber, HttpCallback httpCallback) {
        ProductInfo.DeviceInfo baseRequest = DeviceInfoHelper.buildRequest();
        AccountGameProto.SearchRequest searchRequest = AccountGameProto.SearchRequest.newBuilder()
                .setSearchType(102)
                .setDeviceInfo(baseRequest)
                .setKeyword(nickname)
                .setSign(DownloadKeyUtils.getKey(phoneNumber + inviter))
                .build();
        ProductInfo.RequestPacket httpRequest = packRequest(1205, AccountGameProto.Request.newBuilder()
                .setVersion(0)
                .setType(15)
                .setSearchRequest(searchRequest)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.USER_INFO, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Plain keyword search: type 15 with search type 101 and no sign.
     */
    public static boolean sendTextQuery(String query, HttpCallback httpCallback) {
        ProductInfo.DeviceInfo baseRequest = DeviceInfoHelper.buildRequest();
        AccountGameProto.SearchRequest searchRequest = AccountGameProto.SearchRequest.newBuilder()
                .setSearchType(101)
                .setDeviceInfo(baseRequest)
                .setKeyword(query)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequest(1205, AccountGameProto.Request.newBuilder()
                .setVersion(0)
                .setType(15)
                .setSearchRequest(searchRequest)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.USER_INFO, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Reads the whole image file into memory and sends it, with optional text and sex, in one type
     * 23 profile request. Its mask has one bit for each field actually set.
     */
    public static boolean uploadProfileWithImage(File imageFile, String text, int genderType, HttpCallback httpCallback) {
        ProductInfo.SaleItem image = null;
        if (imageFile != null && !TextUtils.isEmpty(imageFile.getAbsolutePath())) {
            ProductInfo.FileType imageType = ProductInfo.FileType.FT_None;
            // The match is on the raw file name and is case-sensitive. "a.jpg" becomes JPG, while
            // "a.png", "a.jpeg" and "A.JPG" all become PNG through the fallback, so FT_None is
            // never sent.
            if (imageFile.getName().endsWith("jpg")) {
                imageType = ProductInfo.FileType.FT_JPG;
            } else if (imageFile.getName().endsWith("png")) {
                imageType = ProductInfo.FileType.FT_PNG;
            } else {
                imageType = ProductInfo.FileType.FT_PNG;
            }
            // If the read throws, the stack trace is printed and the empty array remains, so an
            // image item with no data, but with the file's length, is still sent.
            byte[] imageData = new byte[0];
            try {
                imageData = BitmapSaver.readBytes(imageFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The MD5 stays "" when hashing throws. Appending to "" also turns a null result into
            // the text "null".
            String md5 = "";
            try {
                md5 = md5 + Md5Utils.getFileMd5(imageFile);
            } catch (Exception e) {
                Logger.logException("UserInfoRequest", e);
            }
            // The file length is cast to int before it is widened to long, so for example
            // 2,147,483,648 bytes becomes -2,147,483,648.
            image = ProductInfo.SaleItem.newBuilder()
                    .setIndex(0)
                    .setFileType(imageType)
                    .setFileSize((long) (int) imageFile.length())
                    .setMd5(md5)
                    .setData(ByteString.copyFrom(imageData))
                    .build();
        }
        ProductInfo.DeviceInfo baseRequest = DeviceInfoHelper.buildRequest();
        // The mask starts at 0, so it ends up holding only the bits added below.
        AccountGameProto.ProfileRequest.Builder basicProfileRequest = AccountGameProto.ProfileRequest.newBuilder()
                .setMask(0L)
                .setDeviceInfo(baseRequest);
        // 每设置一个字段，就在掩码中标记对应的位
        if (!TextUtils.isEmpty(text)) {
            basicProfileRequest = basicProfileRequest.setText(text);
            // Example: text and image set with a None sex gives 0x100 | 0x40 = 0x140, and a
            // non-None sex on top of that gives 0x1C0.
            basicProfileRequest = basicProfileRequest.setMask(0x100L | basicProfileRequest.getMask());
        }
        if (image != null) {
            basicProfileRequest = basicProfileRequest.setImage(image);
            basicProfileRequest = basicProfileRequest.setMask(0x40L | basicProfileRequest.getMask());
        }
        // forNumber maps the int to a Sex constant; the sex and bit 0x80 are added only when that
        // constant differs from XXSex_None.
        if (ProductInfo.Sex.XXSex_None != ProductInfo.Sex.forNumber(genderType)) {
            basicProfileRequest = basicProfileRequest.setSex(ProductInfo.Sex.forNumber(genderType));
            basicProfileRequest = basicProfileRequest.setMask(0x80L | basicProfileRequest.getMask());
        }
        ProductInfo.RequestPacket httpRequest = packRequest(1205, AccountGameProto.Request.newBuilder()
                .setVersion(0)
                .setType(23)
                .setProfileRequest(basicProfileRequest)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.USER_INFO, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * isFieldName chooses between two request shapes. When true, it sends extraName and extraValue
     * without value and packs without the login key. When false, it sends value and includes the
     * login key. fieldName is sent either way.
     */
    public static boolean updateProfileField(String fieldName, String value, String extraName, String extraValue,
                                             boolean isFieldName, HttpCallback httpCallback) {
        ProductInfo.DeviceInfo baseRequest = DeviceInfoHelper.buildRequest();
        AccountGameProto.ModifyRequest.Builder putModifyRequest = AccountGameProto.ModifyRequest.newBuilder()
                .setDeviceInfo(baseRequest)
                .setFieldName(fieldName);
        if (isFieldName) {
            putModifyRequest = putModifyRequest.setExtraName(extraName)
                    .setExtraValue(extraValue);
        } else {
            putModifyRequest = putModifyRequest.setValue(value);
        }
        // Passing !isFieldName as withAuth ties the presence of the login key to the value branch
        // above.
        ProductInfo.RequestPacket httpRequest = packRequestWithAuth(1205, AccountGameProto.Request.newBuilder()
                .setVersion(0)
                .setModifyRequest(putModifyRequest)
                .setType(9)
                .build()
                .toByteArray(), !isFieldName);
        return RequestManager.getInstance().sendRequest(WebUrls.USER_INFO, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Type 3. The int type is converted with AreaType.forNumber, so it has to be one of that
     * enum's numbers.
     */
    public static boolean sendAreaQuery(String cityId, int type, HttpCallback httpCallback) {
        ProductInfo.DeviceInfo baseRequest = DeviceInfoHelper.buildRequest();
        AccountGameProto.AreaQueryRequest addressQueryRequest = AccountGameProto.AreaQueryRequest.newBuilder()
                .setDeviceInfo(baseRequest)
                .setCityId(cityId)
                .setAreaType(AccountGameProto.AreaType.forNumber(type))
                .build();
        ProductInfo.RequestPacket httpRequest = packRequest(1205, AccountGameProto.Request.newBuilder()
                .setVersion(0)
                .setAreaQueryRequest(addressQueryRequest)
                .setType(3)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.USER_INFO, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Type 5 address request, with the same area type conversion as sendAreaQuery plus extraId.
     */
    public static boolean sendAddressUpdate(String cityId, String extraId, int type, HttpCallback httpCallback) {
        ProductInfo.DeviceInfo baseRequest = DeviceInfoHelper.buildRequest();
        AccountGameProto.AddressRequest addressRequest = AccountGameProto.AddressRequest.newBuilder()
                .setDeviceInfo(baseRequest)
                .setCityId(cityId)
                .setExtraId(extraId)
                .setAreaType(AccountGameProto.AreaType.forNumber(type))
                .build();
        ProductInfo.RequestPacket httpRequest = packRequest(1205, AccountGameProto.Request.newBuilder()
                .setVersion(0)
                .setAddressRequest(addressRequest)
                .setType(5)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.USER_INFO, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Type 1. All five strings go into a BasicProfileRequest with no emptiness checks, unlike the
     * optional fields in sendCoverUpdate.
     */
    public static boolean sendFullProfile(String nickname, String signature, String cityId, String birthDate, String extraData, HttpCallback httpCallback) {
        ProductInfo.DeviceInfo baseRequest = DeviceInfoHelper.buildRequest();
        AccountGameProto.BasicProfileRequest basicProfileRequest = AccountGameProto.BasicProfileRequest.newBuilder()
                .setDeviceInfo(baseRequest)
                .setNickname(nickname)
                .setSignature(signature)
                .setCityId(cityId)
                .setBirthDate(birthDate)
                .setExtraData(extraData)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequest(1205, AccountGameProto.Request.newBuilder()
                .setVersion(0)
                .setBasicProfileRequest(basicProfileRequest)
                .setType(1)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.USER_INFO, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Uses packRequestForUser, so the header carries the given uin and login key instead of the
     * stored user's; the BindingRequest itself holds no device info.
     */
    public static boolean sendBindingUpdate(long uin, String loginKey, int position, String value, HttpCallback httpCallback) {
        AccountGameProto.BindingRequest profileBindingRequest = AccountGameProto.BindingRequest.newBuilder()
                .setPosition(position)
                .setValue(value)
                .build();
        // A null loginKey is replaced with "" because generated protobuf setters reject null
        // strings.
        ProductInfo.RequestPacket httpRequest = packRequestForUser(1205, AccountGameProto.Request.newBuilder()
                .setVersion(0)
                .setBindingRequest(profileBindingRequest)
                .setType(25)
                .build()
                .toByteArray(), uin, loginKey == null ? "" : loginKey);
        return RequestManager.getInstance().sendRequest(WebUrls.USER_INFO, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Uses the same file reading, type guess, MD5 and size handling as uploadProfileWithImage, but
     * sends only the image.
     */
    public static boolean uploadAvatar(File imageFile, HttpCallback httpCallback) {
        ProductInfo.SaleItem image = null;
        if (imageFile != null && !TextUtils.isEmpty(imageFile.getAbsolutePath())) {
            ProductInfo.FileType imageType = ProductInfo.FileType.FT_None;
            if (imageFile.getName().endsWith("jpg")) {
                imageType = ProductInfo.FileType.FT_JPG;
            } else if (imageFile.getName().endsWith("png")) {
                imageType = ProductInfo.FileType.FT_PNG;
            } else {
                imageType = ProductInfo.FileType.FT_PNG;
            }
            byte[] imageData = new byte[0];
            try {
                imageData = BitmapSaver.readBytes(imageFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String md5 = "";
            try {
                md5 = md5 + Md5Utils.getFileMd5(imageFile);
            } catch (Exception e) {
                Logger.logException("UserInfoRequest", e);
            }
            image = ProductInfo.SaleItem.newBuilder()
                    .setIndex(0)
                    .setFileType(imageType)
                    .setFileSize((long) (int) imageFile.length())
                    .setMd5(md5)
                    .setData(ByteString.copyFrom(imageData))
                    .build();
        }
        ProductInfo.DeviceInfo baseRequest = DeviceInfoHelper.buildRequest();
        // If imageFile is null, image stays null and no image is set.
        AccountGameProto.ProfileRequest.Builder basicProfileRequest = AccountGameProto.ProfileRequest.newBuilder()
                .setMask(64L)
                .setDeviceInfo(baseRequest);
        // The mask was fixed at 64, the same 0x40 image bit that uploadProfileWithImage adds, and
        // it stays 64 whether or not an image is attached here.
        if (image != null) {
            basicProfileRequest = basicProfileRequest.setImage(image);
        }
        ProductInfo.RequestPacket httpRequest = packRequest(1205, AccountGameProto.Request.newBuilder()
                .setVersion(0)
                .setType(23)
                .setProfileRequest(basicProfileRequest)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.USER_INFO, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * Search type 103 with the label as keyword; otherwise the same as sendTextQuery.
     */
    public static boolean sendLabelQuery(String label, HttpCallback httpCallback) {
        ProductInfo.DeviceInfo baseRequest = DeviceInfoHelper.buildRequest();
        AccountGameProto.SearchRequest labelSearchRequest = AccountGameProto.SearchRequest.newBuilder()
                .setSearchType(103)
                .setDeviceInfo(baseRequest)
                .setKeyword(label)
                .build();
        ProductInfo.RequestPacket httpRequest = packRequest(1205, AccountGameProto.Request.newBuilder()
                .setVersion(0)
                .setType(15)
                .setSearchRequest(labelSearchRequest)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.USER_INFO, httpRequest.toByteArray(), httpCallback);
    }

    /**
     * The only method here that uses command 1507 and the PRESET_PROFILE endpoint; it sends an
     * empty PresetRequest as type 5 with the stored credentials.
     */
    public static boolean sendPresetProfile(HttpCallback httpCallback) {
        PresetProfileProto.PresetRequest presetRequest = PresetProfileProto.PresetRequest.newBuilder()
                .build();
        ProductInfo.RequestPacket httpRequest = packRequest(1507, PresetProfileProto.Request.newBuilder()
                .setVersion(0)
                .setType(5)
                .setPresetRequest(presetRequest)
                .build()
                .toByteArray());
        return RequestManager.getInstance().sendRequest(WebUrls.PRESET_PROFILE, httpRequest.toByteArray(), httpCallback);
    }
}
