package com.veltevio.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.garrofen.utils.FileUtils;
import com.garrofen.utils.TaskExecutor;
import com.garrofen.utils.common.Base64Coder;
import com.garrofen.utils.common.DataEncryptor;
import com.garrofen.utils.log.Logger;
import com.garrofen.utils.io.BitmapSaver;

import java.io.File;

import org.json.JSONObject;

/**
 * Caches the device identifiers in an encrypted, Base64 file so later launches can skip the SDK
 * query.
 */
public class OaidHelper implements IIdentifierListener {
    public static String TAG = "a";
    private static OaidHelper instance;
    private static String KEY_SUPPORT = "isSupport";
    private static String KEY_OAID = "oaid";
    private static String KEY_VAID = "vaid";
    private static String KEY_AAID = "aaid";
    private boolean initDone;
    private String filePath;
    private boolean supported;
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";

    /**
     * The whole body runs under the class lock, so creation happens once; the inner lock is
     * reentrant and adds nothing.
     */
    public static OaidHelper getInstance() {
        synchronized (OaidHelper.class) {
            if (instance == null) {
                synchronized (OaidHelper.class) {
                    instance = new OaidHelper();
                }
            }
            return instance;
        }
    }

    /**
     * A missing file only logs; any decode, decrypt or JSON failure leaves current values
     * untouched.
     */
    private void readFromFile(String path) {
        StringBuilder readFile = FileUtils.readFile(path, "utf-8");
        if (readFile == null) {
            Logger.log(TAG, "initFromFile: readFile null");
            return;
        }
        try {
            byte[] inst64 = Base64Coder.decode(readFile.toString());
            byte[] plainText =
                    DataEncryptor.decrypt(inst64, inst64.length, "REPLACE_WITH_KEY".getBytes());

            String configString = new String(plainText);
            JSONObject obj = new JSONObject(configString);
            Logger.log(TAG, "initFromFile: " + configString);
            // opt* getters return false or "" for absent keys, so a partial file never throws
            // here.
            supported = obj.optBoolean(KEY_SUPPORT);
            oaid = obj.optString(KEY_OAID);
            vaid = obj.optString(KEY_VAID);
            aaid = obj.optString(KEY_AAID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSdk(Context context) {
        JLibrary.InitEntry(context);
        int code = MdidSdkHelper.InitSdk(context, true, this);

        // Every terminal failure code sets initDone; the asynchronous code leaves it for OnSupport
        // to set.
        if (code == 1008612) {
            Logger.log(TAG, "不支持的设备");
            initDone = true;
        } else if (code == 1008613) {
            Logger.log(TAG, "加载配置文件出错");
            initDone = true;
        } else if (code == 1008611) {
            Logger.log(TAG, "不支持的设备厂商");
            initDone = true;

        } else if (code == 1008614) {
            Logger.log(TAG, "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (code == 1008615) {
            Logger.log(TAG, "反射调用出错");
            initDone = true;
        } else {
            // Unrecognised codes do not set initDone, so callers waiting on it may never see
            // completion.
            Logger.log(TAG, "其他结果");
        }

    }

    /**
     * May run on an SDK worker thread; fields are not volatile, so other threads may read stale
     * values.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null) {
            return;
        }

        oaid = supplier.getOAID();
        vaid = supplier.getVAID();
        aaid = supplier.getAAID();
        // Nulls become "" so the cache check in init and JSON writing never see null.
        if (oaid == null) {
            oaid = "";
        }
        if (vaid == null) {
            vaid = "";
        }
        if (aaid == null) {
            aaid = "";
        }
        supported = isSupport;
        // The supplier is shut down before persisting, since only the copied strings are needed
        // afterwards.
        supplier.shutDown();
        // Persisting is skipped when no path was given; initDone is set either way.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                FileUtils.prepareFile(new File(filePath));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_SUPPORT, isSupport);
                jsonObject.put(KEY_OAID, oaid);
                jsonObject.put(KEY_VAID, vaid);
                jsonObject.put(KEY_AAID, aaid);
                String configString = jsonObject.toString();
                Logger.log(TAG, "onSupport: " + configString);
                byte[] encryped = DataEncryptor
                        .encrypt(configString.getBytes(), configString.getBytes().length, "REPLACE_WITH_KEY".getBytes());
                BitmapSaver.saveToFile(Base64Coder.encode(encryped).getBytes(), filePath);

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        initDone = true;
    }

    /**
     * File read and SDK init run off the calling thread, so getOaid may return "" until this
     * finishes.
     */
    public void init(Context context, final String path) {
        filePath = path;
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                readFromFile(path);

                // Ask the SDK only when no cached identifier is available
                if (!supported || TextUtils.isEmpty(oaid)) {
                    initSdk(context);
                } else {
                    initDone = true;
                }

            }
        });
    }

    public String getOaid() {
        return oaid;
    }
}
