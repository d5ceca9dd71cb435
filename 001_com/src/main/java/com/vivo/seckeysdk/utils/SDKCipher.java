/*
 * Wraps a native crypto library behind the SecurityKeyCipher interface as a lazily built
 * singleton. getInstance creates an SdkConfigure from the caller's context and runs init, which
 * asks the native side for a unique id, key version and public key hash, records a device id read
 * from sysfs or by reflection, and picks the token placed in packet headers. Each crypto method
 * first checks that the native library loaded, builds a NativeRequest with an operate type and
 * encrypt type, and calls SDKCipherNative.execute until needToRetry says stop. It then wraps the
 * output in a ProtocolPackage or ProtocolPackageV3, or unwraps such a package before decrypting.
 * mConfigure is the shared state that every operation reads, and init fills it.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.SecureRandom;

public class SDKCipher implements SecurityKeyCipher{
    
    /**
     * Cap on native attempts per operation: needToRetry stops once the attempt count reaches this
     * value, so each operation calls execute at most three times.
     */
    private static final int RETRY_TIMES = 3;
    
    /**
     * Set in getInstance before init runs, so any instance handed out by getInstance has a
     * non-null configure holding the context, key versions, ids and tokens.
     */
    private SdkConfigure mConfigure = null;
    
    /**
     * Written only inside the synchronized getInstance, and only after init has succeeded.
     */
    private static volatile SDKCipher sdkCipher = null;
    
    /**
     * Instances come only from getInstance, which runs init before the object is shared.
     */
    private SDKCipher(){
    }
    
    /**
     * A cached instance is returned without reinitializing, so the context from later calls is
     * ignored. When init fails, null is returned and nothing is cached, so the next call
     * initializes again.
     */
    public static synchronized SDKCipher getInstance(Context context){
        if(null != sdkCipher){
            return sdkCipher;
        }
        
        // The candidate is built and initialized locally, so the static field never holds an
        // object whose init failed.
        SDKCipher cipher = new SDKCipher();
        cipher.mConfigure = new SdkConfigure();
        cipher.mConfigure.setContext(context);
        boolean ret = cipher.init();
        if(ret){
            sdkCipher = cipher;
            return sdkCipher;
        }else{
            return null;
        }
    }
    
    /**
     * Returns false when the configure or context is missing, native init fails, the unique id
     * request returns null or an error, or the package name is null. Any of these makes
     * getInstance return null.
     */
    private boolean init(){
        if(null == mConfigure  || null == mConfigure.getContext()){
            SdkLog.error("SecurityKey", "Configure or context is null!");
            return false;
        }
        
        //init SDKCipherNative
        SDKCipherNative.initClass = true;
        
        // On this path no key version, hash, id or token is recorded, and every crypto method
        // later throws through IsLoadSoOK.
        if(!SDKCipherNative.isLoadSoOK){
            SdkLog.error("SecurityKey", "SDKCipherNative libvivoseckey.so is load failed, please check!");
            //so not loaded, still reported as success
            return true; 
        }
        
        // The application context is passed rather than the caller's context, so the native side
        // is not tied to a short-lived component.
        boolean initRet = SDKCipherNative.init(mConfigure.getContext().getApplicationContext());
        if(!initRet){
            SdkLog.error("SecurityKey", "SDKCipherNative init fail!");
            return false;
        }
        
        //get unique id 
        NativeRequest request = new NativeRequest();
        // This request sends no data and uses encrypt type 0. Its response supplies the key
        // version and public key hash that are stored below.
        request.setOperateType(SDKCipherNative.OperateType.GET_UNIQUE_ID.ordinal());
        request.setEncryptType(0);
        NativeResponse response = SDKCipherNative.execute(request);
        if(null == response){
            SdkLog.error("SecurityKey","SDKCipherNative get unique id return null");
            return false;
        }
        if(0 != response.getErr()){
            SdkLog.error("SecurityKey","SDKCipherNative get unique id fail:"+response.getErr());
            return false;
        }
        String eid = getEId();
        // A missing device id does not fail init; the placeholder "Unknown" is stored instead.
        if (TextUtils.isEmpty(eid)) {
            SdkLog.error("SecurityKey","get EId fail");
            eid = "Unknown";
        }
        mConfigure.setEId(eid);
        mConfigure.setKeyVersion(response.getKeyVersion());
        mConfigure.setPublicKeyHash(ByteHashUtil.bytesToString(response.getPubicKeyHash()));
        
        String packageName = mConfigure.getContext().getPackageName();
        if(null == packageName){
            SdkLog.error("SecurityKey","sdk cipher packageName fail");
            return false;
        }
        // initialize is called only after the id, key version and hash are set. The package name
        // is set after it.
        mConfigure.initialize();
        mConfigure.setPackageName(packageName);
        //change  token string
        changeTokenByMode();
        return true;
    }
    
    /**
     * For cipher modes 1, 3 and 4 the token is the base token with a prefix chosen by the
     * algorithm 1 key version: version 1 gets "jnisgmain@" and any other gets "jnisgmain_v2@".
     * Example: mode 3, key version 2 and base token "abc" give "jnisgmain_v2@abc". Other modes use
     * the base token unchanged. aesEncrypt, rsaEncrypt, sign and getProtocolHeader put this token
     * into their package headers.
     */
    private void changeTokenByMode(){
        if(mConfigure.getCipherMode() == 4 
                || mConfigure.getCipherMode() == 1
                || mConfigure.getCipherMode() == 3){
            if(1== getKeyVersion(1)){
                mConfigure.setToken("jnisgmain@"+mConfigure.getBaseToken());
            }else{
                mConfigure.setToken("jnisgmain_v2@"+mConfigure.getBaseToken());
            }
        }else{
            mConfigure.setToken(mConfigure.getBaseToken());
        }
    }
    
    /**
     * Tries three sources in order and returns the first value it finds: the first line of the
     * eMMC CID file, then the first line of the UFS id file, then a reflective call to getEmmcId,
     * falling back to getUFSId when that is empty. The result may be null or empty, and init
     * handles that case.
     */
    private  String getEId(){  
           String fname =  "/sys/block/mmcblk0/device/cid";   
           BufferedReader buffer = null; 
           String ret = null; 
           try {
               buffer = new BufferedReader(new FileReader(fname));
               String word = null;
               // Only the first line matters; the loop breaks after one read. An empty first line
               // still returns an empty string.
               while ((word = buffer.readLine()) != null) {    
                   ret = word;
                   break;
               }
               if(null != ret) {
                   return ret;
               }
           } catch (FileNotFoundException e) {
               SdkLog.error("SecurityKey","File Not Found. "+fname);
           } catch (IOException e) {
               e.printStackTrace();
           } finally {
               if(buffer != null)
               try {
                   buffer.close();
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
             }
           
           fname = "/sys/ufs/ufsid";
           try {
               buffer = new BufferedReader(new FileReader(fname));
               String word = null;
               while ((word = buffer.readLine()) != null) {    
                   ret = word;
                   break;
               }
               if(null != ret) {
                   return ret;
               }
           } catch (FileNotFoundException e) {
               SdkLog.error("SecurityKey","File Not Found. "+fname);
           } catch (IOException e) {
               e.printStackTrace();
           } finally {
               if(buffer != null)
               try {
                   buffer.close();
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
             }
           
           try {
               // Any Throwable from reflection, such as a missing class or method, is swallowed.
               // ret then keeps whatever the last successful step left in it.
               Class cls = Class.forName("android.util.FtDeviceInfo");
               Method method = cls.getMethod("getEmmcId");
               ret = (String)method.invoke(null);
               SdkLog.info("SecurityKey","getEmmcId() return:"+ ((ret == null) ? "null" : ret));
               if(TextUtils.isEmpty(ret)){
                   method = cls.getMethod("getUFSId");
                   ret = (String)method.invoke(null);
                   SdkLog.info("SecurityKey","getUFSId() return:"+ ((ret == null) ? "null" : ret+"---"+ret.length()));
               }
           } catch (Throwable e) {
           }
           return ret;
       }
    
    /**
     * Reports every attempt through ActionReporter with the attempt count, the action code from
     * the caller and the native error. A null response is reported with error 1000. The method
     * returns true only for a failed attempt while times is below RETRY_TIMES. Example: an error
     * on attempt 1 returns true and the caller retries. An error on attempt 3 returns false, and
     * the caller then throws using the last response.
     */
    public boolean needToRetry(int action, int times, NativeResponse response){
        if(null != response){
            ActionReporter.report(mConfigure.getContext(), 4,
                    times, action, response.getErr());
            if(0==response.getErr() ){
                return false;
            }else{
                SdkLog.error("SecurityKey","Actiontype "+ActionReporter.getActionName(action)+"error: "+response.getErr());
                if(times< RETRY_TIMES){
                    return true;
                }else{
                    return false;
                }
            }
        }else{
            ActionReporter.report(mConfigure.getContext(), 4,
                    times, action, 1000);
            SdkLog.error("SecurityKey","Actiontype "+ActionReporter.getActionName(action)+"return null");
            if(times< RETRY_TIMES){
                return true;
            }else{
                return false;
            }
        }
     }
    
    /**
     * The output is wrapped with the current token, the key version reported by the native side,
     * and type 5, which is one of the types aesDecrypt accepts.
     */
    @Override
    public byte[] aesEncrypt(byte[] data) throws SecurityKeyException{
        IsLoadSoOK();
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        request.setData(data);
        NativeResponse response = null;
        int times = 0;
        // The native call always runs at least once, and at most RETRY_TIMES times in all. After
        // the loop, response may still be null only if every attempt returned null, and then a
        // SecurityKeyException is thrown.
        do{
            response = SDKCipherNative.execute(request);
            times ++;
        }while(needToRetry(21312, times, response) );
        // The checks run in order: null response, then native error code, then null output. Only a
        // response that passes all three is wrapped.
        if(null == response){
            throw new SecurityKeyException("unknown error!", -1000);
        }
        if(0 != response.getErr() ){
            SdkLog.error("SecurityKey","aesEncrypt fail:"+response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        
        if(null == response.getOutput()){
            SdkLog.error("SecurityKey","aesEncrypt output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        
        ProtocolPackage pkg = new ProtocolPackage(mConfigure.getToken(), response.getKeyVersion(),
                5, response.getOutput());
        return pkg.getbytes();
    }

    /**
     * sid is ignored; the call is identical to the one-argument form.
     */
    public byte[] aesEncrypt(byte[] data,String sid) throws SecurityKeyException{
        return aesEncrypt(data);
    }
    
    /**
     * Every crypto method calls this first, because init can report success even when the native
     * library did not load. The exception carries code 182.
     */
    private void IsLoadSoOK() throws SecurityKeyException{
        if(!SDKCipherNative.isLoadSoOK){
            SdkLog.error("SecurityKey", "SDKCipherNative libvivoseckey.so is load failed, please check!");
            throw new SecurityKeyException("libvivoseckey.so is load failed,please check!", 182);
        }
    }
    
    /**
     * Each character is drawn with SecureRandom from the 62 letters and digits. They are all
     * ASCII, so getBytes on Android (default charset UTF-8) yields exactly length bytes. A length
     * of 0 gives an empty string.
     */
    public  String getRandomString(int length) { //length表示生成字符串的长度  
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";     
        SecureRandom random = new SecureRandom();     
        StringBuffer sb = new StringBuffer();     
        for (int i = 0; i < length; i++) {     
            int number = random.nextInt(62);     
            sb.append(base.charAt(number));     
        }     
        return sb.toString();     
    } 
    
    /**
     * Prepends 16 random ASCII bytes to the data before the AES_FIXED encryption. Example: 10
     * bytes of data become a 26-byte request. The result is a ProtocolPackageV3 with the token
     * "fixedKey@" plus the base token, key version 1, type 16, and the same 16 random bytes kept
     * in extend1. aesDecryptByFixed reads extend1 to rebuild the same prefix.
     */
    public byte[] aesEncryptByFixed(byte[] data) throws SecurityKeyException {
        IsLoadSoOK();
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES_FIXED.ordinal());
        byte[] tempBytes = getRandomString(16).getBytes();
        byte[] finalDatas = new byte[data.length + tempBytes.length];
        System.arraycopy(tempBytes, 0, finalDatas, 0, tempBytes.length);
        System.arraycopy(data, 0, finalDatas, tempBytes.length, data.length);

        request.setData(finalDatas);
        NativeResponse response = null;
        int times = 0;
        do{
            response = SDKCipherNative.execute(request);
            times ++;
        }while(needToRetry(21312, times, response) );
        if(null == response){
            throw new SecurityKeyException("unknown error!", -1000);
        }
        if(0 != response.getErr() ){
            SdkLog.error("SecurityKey","aesEncryptByFixed fail:"+response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        
        if(null == response.getOutput()){
            SdkLog.error("SecurityKey","aesEncryptByFixed output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        
        // The base token is used here, not the mode-dependent token that the other encrypt paths
        // use.
        String token = "fixedKey@"+mConfigure.getBaseToken();
        ProtocolPackageV3 pkg = new ProtocolPackageV3(token, 1, 16, response.getOutput());
        pkg.setExtend1(tempBytes);
        return pkg.getbytes();
    }

    /**
     * Mirrors aesEncryptByFixed. It reads the random prefix from extend1, rejects a prefix shorter
     * than 16 bytes with code -10, and sends the prefix followed by the ciphertext with the
     * package's key version. The plaintext is returned with no wrapping.
     */
    public byte[] aesDecryptByFixed(byte[] data) throws SecurityKeyException {
        IsLoadSoOK();
        ProtocolPackageV3 pkg = ProtocolPackageV3.buildProtocolPackage(data);
        byte[] randStrBytes = pkg.getExtend1();
        String randomString = new String(randStrBytes);
        if(randStrBytes.length<=15) {
            throw new SecurityKeyException("aes decrypt error", -10); 
        }
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES_FIXED.ordinal());
        
        request.setKeyVersion(pkg.getKeyVersion());
        
        byte[] enData = pkg.getData();
        // The layout must match the one built in aesEncryptByFixed: prefix first, then data.
        // Reversing it would change what the native side receives.
        byte[] tempData = new byte[randStrBytes.length + enData.length];
        System.arraycopy(randStrBytes, 0, tempData, 0, randStrBytes.length);
        System.arraycopy(enData, 0, tempData, randStrBytes.length, enData.length);
        request.setData(tempData);
        NativeResponse response = null;
        int times = 0;
        do{
            response = SDKCipherNative.execute(request);
            times ++;
        }while(needToRetry(21313, times, response));
        if(null == response){
            throw new SecurityKeyException("unknown error!", -1000);
        }
        if(0 != response.getErr()){
            SdkLog.error("SecurityKey","aesDecrypt fail:"+response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        
        if(null == response.getOutput()){
            SdkLog.error("SecurityKey","aesDecrypt output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        
        return response.getOutput();
    }
    
    /**
     * Accepts only packages of type 5, 3 or 4, and rejects any other type with code 154. It then
     * rejects a key version above the current algorithm 1 version with code 183. Example: current
     * version 2 and package version 3 throw; package version 1 is decrypted with key version 1.
     */
    @Override
    public byte[] aesDecrypt(byte[] data) throws SecurityKeyException{
        IsLoadSoOK();
        
        ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(data);
        int encType = pkg.getType();
        if(encType != 5
                && encType != 3
                && encType != 4){
            SdkLog.error("SecurityKey", "aesDecrypt decrypt type "+encType +" is not supported");
            throw new SecurityKeyException("encrypt type of data is not supported", 154);
        }

        int sdk_currentKeyVersion = mConfigure.getKeyVersion(1);
        if(pkg.getKeyVersion()> sdk_currentKeyVersion){
            SdkLog.error("SecurityKey","aesDecrypt  not supported for pkg.KeyVersion("+pkg.getKeyVersion() +") > sdk_currentKeyVersion("+sdk_currentKeyVersion+")");
            throw new SecurityKeyException("decrypt  keyversion  of the data is greater than the currently supported version", 183);
        }
        
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        request.setKeyVersion(pkg.getKeyVersion());
        request.setData(pkg.getData());
        NativeResponse response = null;
        int times = 0;
        do{
            response = SDKCipherNative.execute(request);
            times ++;
        }while(needToRetry(21313, times, response));
        if(null == response){
            throw new SecurityKeyException("unknown error!", -1000);
        }
        if(0 != response.getErr()){
            SdkLog.error("SecurityKey","aesDecrypt fail:"+response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        
        if(null == response.getOutput()){
            SdkLog.error("SecurityKey","aesDecrypt output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        
        return response.getOutput();     
    }

    /**
     * Same retry and check sequence as aesEncrypt, but with RSA and the output wrapped as type 7.
     */
    @Override
    public byte[] rsaEncrypt(byte[] data) throws SecurityKeyException{
        IsLoadSoOK();
        
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.RSA.ordinal());
        request.setData(data);
        NativeResponse response = null;
        int times = 0;
        do{
            response = SDKCipherNative.execute(request);
            times ++;
        }while(needToRetry(21314, times, response));
        if(null == response){
            throw new SecurityKeyException("unknown error!", -1000);
        }
        if(0 != response.getErr() ){
            SdkLog.error("SecurityKey","rsaEncrypt fail:"+response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        
        if(null == response.getOutput()){
            SdkLog.error("SecurityKey","rsaEncrypt output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        
        ProtocolPackage pkg = new ProtocolPackage(mConfigure.getToken(), response.getKeyVersion(),
                7, response.getOutput());     
        return pkg.getbytes();
    
    }
    
    /**
     * sid is ignored; the call is identical to the one-argument form.
     */
    public byte[] rsaEncrypt(byte[] data,String sid) throws SecurityKeyException{
        return rsaEncrypt(data);
    }
    
    @Override
    public byte[] rsaDecrypt(byte[] data) throws SecurityKeyException{
        IsLoadSoOK();
        
        ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(data);
        int rsa_sso_server_key_v2 = mConfigure.getKeyVersion(2);
        if(pkg.getKeyVersion()>rsa_sso_server_key_v2){
            SdkLog.error("SecurityKey","rsaDecrypt  not supported for pkg.KeyVersion("+pkg.getKeyVersion() +") > sdk_currentKeyVersion("+rsa_sso_server_key_v2+")");
            throw new SecurityKeyException("decrypt  keyversion  of the data is greater than the currently supported version", 183);
        }
        
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.RSA.ordinal());
        request.setKeyVersion(pkg.getKeyVersion());
        request.setData(pkg.getData());
        NativeResponse response = null;
        int times = 0;
        do{
            response = SDKCipherNative.execute(request);
            times ++;
        }while(needToRetry(21315, times, response));
        if(null == response){
            throw new SecurityKeyException("unknown error!", -1000);
        }
        if(0 != response.getErr()){
            SdkLog.error("SecurityKey","rsaDecrypt fail:"+response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        
        if(null == response.getOutput()){
            SdkLog.error("SecurityKey","rsaDecrypt output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        
        return response.getOutput();
            
    }

    /**
     * Signs with encrypt type 0 and wraps the signature as type 9, with the current token and the
     * returned key version.
     */
    @Override
    public byte[] sign(byte[] data) throws SecurityKeyException{
        IsLoadSoOK();
        
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.SIGN.ordinal());
        request.setEncryptType(0);
        request.setData(data);
        NativeResponse response = null;
        int times = 0;
        do{
            response = SDKCipherNative.execute(request);
            times ++;
        }while(needToRetry(21316, times, response));
        if(null == response){
            throw new SecurityKeyException("unknown error!", -1000);
        }
        if(0 != response.getErr()){
            SdkLog.error("SecurityKey","sign fail:"+response.getErr());
            throw new SecurityKeyException(response.getErr());
        }
        
        if(null == response.getOutput()){
            SdkLog.error("SecurityKey","sign output is null");
            throw new SecurityKeyException("unknown error!", -1000);
        }
        
        ProtocolPackage pkg = new ProtocolPackage(mConfigure.getToken(), response.getKeyVersion(),
                9, response.getOutput());     
        return pkg.getbytes();
    }
 
    /**
     * sid is ignored; the call is identical to the one-argument form.
     */
    public byte[] sign(byte[] data,String sid) throws SecurityKeyException{
        return sign(data);
    }
    
    @Override
    public  boolean signatureVerify(byte[] verifyData,byte[] source) throws SecurityKeyException{
        IsLoadSoOK();
        boolean result = false;
        ProtocolPackage pkg = ProtocolPackage.buildProtocolPackage(source);
        int sdk_currentKeyVersion = mConfigure.getKeyVersion(4);
        if(pkg.getKeyVersion()> sdk_currentKeyVersion){
            SdkLog.error("SecurityKey","signatureVerify  not supported for pkg.KeyVersion("+pkg.getKeyVersion() +") > sdk_currentKeyVersion("+sdk_currentKeyVersion+")");
            throw new SecurityKeyException("decrypt  keyversion  of the data is greater than the currently supported version", 183);
        }
        
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.VERIFY.ordinal());
        request.setEncryptType(0);
        request.setKeyVersion(pkg.getKeyVersion());
        byte[] input = new byte[verifyData.length + pkg.getData().length];
        System.arraycopy(verifyData, 0, input, 0, verifyData.length);;
        System.arraycopy(pkg.getData(), 0, input, verifyData.length,pkg.getData().length);
        request.setData(input);
        
        NativeResponse response = null;
        int times = 0;
        do{
            response = SDKCipherNative.execute(request);
            times ++;
        }while(needToRetry(21317, times, response));
        // After the retries, a null response or a non-zero error yields false rather than an
        // exception. Only the load check and the version check throw.
        if(null == response){
            SdkLog.error("SecurityKey","sign verify return null");
            return result;
        }
        if(0!= response.getErr()){
            SdkLog.error("SecurityKey","sign fail:"+response.getErr());
        }else{
            //0 == response.getErr()
            result = true;
        }
        return result;
    }
    
    /**
     * Reads the id held in the configure.
     */
    @Override
    public String getUniqueId() {
        return mConfigure.getUniqueId();
    }
    
    /**
     * Key updates are not supported here: this method and the next two always return false.
     */
    @Override
    public boolean isAutoUpdateKey()
    {
        return false;
    }
    
    @Override
    public boolean setAutoUpdateKey(boolean isAutoUpdate)
    {
        return false;
    }
    
    @Override
    public boolean updateKey(){
        return false;
    }
    
    /**
     * The algorithm argument is passed straight to the configure. Callers in this class use 1 for
     * AES, 2 for RSA and 4 for verify.
     */
    @Override
    public int getKeyVersion(int algorithm){
        return mConfigure.getKeyVersion(algorithm);
    }
    
    @Override
    public int getCurCipherMode(){
        return mConfigure.getCipherMode();
    }
    
    /**
     * For mode 3 or 4 the token is recomputed through changeTokenByMode and true is returned. Any
     * other mode changes nothing and returns false.
     */
    @Override
    public boolean setCipherMode(int mode){
        if(mode == 3 || mode == 4){
            changeTokenByMode();
            return true;
        }
        SdkLog.error("SecurityKey","setCipherMode not supported:"+mode);
        return false;
    }

    /**
     * The key version is chosen by protocol type: 5 uses algorithm 1, 6 and 10 use algorithm 2, 16
     * is fixed at 1, and any other type leaves 0. Example: protocoltype 9 yields a header with key
     * version 0.
     */
    @Override
    public byte[] getProtocolHeader(int protocoltype) throws SecurityKeyException{
        IsLoadSoOK();
       
        int keyversion = 0;
        
        switch (protocoltype) {
        case 5:
            keyversion = mConfigure.getKeyVersion(1);
            break;
        case 6:
            keyversion = mConfigure.getKeyVersion(2);
            break;
        case 10:
            keyversion = mConfigure.getKeyVersion(2);
            break;
        case 16:
            keyversion = 1; //fixed
            break;
        default:
            break;
        }
        byte[] data = null;
        // Type 16 builds a V3 header with the fixed-key token and fresh random extend bytes,
        // matching the layout aesEncryptByFixed produces. Other types use the current token and
        // carry no data.
        if (protocoltype == 16) {
            String token = "fixedKey@" + mConfigure.getBaseToken();
            ProtocolPackageV3 pkg = new ProtocolPackageV3(token, 1,
                    protocoltype, null);
            pkg.setExtend1(getRandomString(16).getBytes());
            data = pkg.getHeaderbytes();
        } else {
            ProtocolPackage pkg = new ProtocolPackage(mConfigure.getToken(), keyversion,
                    protocoltype, null);
            data = pkg.getHeaderbytes();
        }
        return data;
    }

    /**
     * Always throws with code 152.
     */
    @Override
    public byte[] exportKey(int type) throws SecurityKeyException {
        SdkLog.error("SecurityKey","exportKey not supported");
        throw new SecurityKeyException("operate mode not match", 152);
    }
    
    @Override
    public String getToken(){
        return mConfigure.getToken();
    }

	/**
	 * Always throws with code 601, as storeKey does below.
	 */
	@Override
	public String getUpdateKeyString() throws SecurityKeyException {
		throw new SecurityKeyException("Not Supported.", 601);
	}

	@Override
	public boolean storeKey(String key) throws SecurityKeyException {
		throw new SecurityKeyException("Not Supported.", 601);
	}
	
	

}
