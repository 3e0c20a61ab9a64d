/*
 * Wraps a VoucherProto.Voucher with a list type and two strings, so it can be shown in a list and
 * passed between activities. resolveStatusCode turns the voucher's service state (type 1) or user
 * status (type 2) into one status code, or -1 when nothing matches. Parceling writes the type,
 * then the byte length and protobuf bytes of the voucher (length 0 when there is none), and
 * CREATOR reads them back in the same order. The name and description are not parceled, so they
 * are null after a transfer.
 */
package com.ll.llgame.module.voucher.view.adapter.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.proto.model.VoucherProto;
import com.garrofen.utils.log.Logger;

public class VoucherData extends com.chad.library.a.a.c.c_2 implements Parcelable {

  public static int resolveStatusCode(VoucherData data) {
    // Several inputs share a result: user status 1 and 2 both give 5, and 4 and 6 both give 6, so
    // a code cannot be mapped back to a single status.
    if (data.getType() == 1) {
      Logger.d("VoucherData", "service status : " + data.getVoucher().getState());
      switch (data.getVoucher().getState()) {
        case 1:
          return 0;
        case 2:
          return 4;
        case 3:
          return 2;
        case 4:
          return 3;
        case 5:
          return 1;
        default:
          break;
      }
    } else if (data.getType() == 2) {
      Logger.d("VoucherData", "user status : " + data.getVoucher().getUserStatus());
      switch (data.getVoucher().getUserStatus()) {
        case 1:
        case 2:
          return 5;
        case 3:
          return 7;
        case 4:
          return 6;
        case 5:
          return 8;
        case 6:
          return 6;
        default:
          break;
      }
    }
    // Any other type, or a state not listed above, falls through to -1.
    return -1;
  }

  public static final Creator<VoucherData> CREATOR = new Creator<VoucherData>() {
    @Override
    public VoucherData createFromParcel(Parcel source) {

      VoucherData data = new VoucherData();

      data.setType(source.readInt());
      // A length of 0 means no voucher bytes follow, so voucher stays null and getVoucher()
      // returns null.
      int len = source.readInt();
      if (len > 0) {
        byte[] bytes = new byte[len];
        // readByteArray needs an array of exactly the written length, which is why the length is
        // written before the bytes.
        source.readByteArray(bytes);
        try {
          // On a parse error, the exception is only printed and voucher stays null.
          data.setVoucher(VoucherProto.Voucher.parseFrom(bytes));
        } catch (InvalidProtocolBufferException e) {
          e.printStackTrace();
        }
      }

      return data;
    }

    @Override
    public VoucherData[] newArray(int size) {
      return new VoucherData[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.type);

    // A null voucher writes just a length of 0; a voucher that serializes to zero bytes also
    // writes 0 and comes back as null.
    if (this.voucher != null) {
      byte[] bytes = voucher.toByteArray();
      int len = bytes.length;
      dest.writeInt(len);
      dest.writeByteArray(bytes);
    } else {
      dest.writeInt(0);
    }
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  private int type;

  public VoucherData() {

  }

  public VoucherData(int type, VoucherProto.Voucher voucher) {
    this.type = type;
    this.voucher = voucher;
  }

  public VoucherData(int type, VoucherProto.Voucher voucher, String name, String description) {
    this.type = type;
    this.voucher = voucher;
    this.name = name;
    this.description = description;
  }

  public VoucherProto.Voucher getVoucher() {
    return voucher;
  }

  public void setVoucher(VoucherProto.Voucher voucher) {
    this.voucher = voucher;
  }

  private VoucherProto.Voucher voucher;
  /**
   * Neither name nor description is written by writeToParcel.
   */
  private String name;
  private String description;

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  /**
   * The list the voucher came from: 1 a game's vouchers, 2 the user's own.
   */
  public int getListType() {
    return type;
  }

  /**
   * A game list's voucher carries its game's app name as name and package name as description
   * (what GameVoucherActivity hands over).
   */
  public String getAppName() {
    return name;
  }

  public String getPkgName() {
    return description;
  }

  @Override
  public int g() {
    // Reads voucher directly, so the voucher must be set first; belong type 2 gives 4, and any
    // other gives 1.
    if (voucher.getBelongType() == 2) {
      return 4;
    }
    return 1;
  }

  @Override
  public boolean d() {
    return true;
  }

  @Override
  public boolean e() {
    return true;
  }

  @Override
  public boolean f() {
    return false;
  }
}
