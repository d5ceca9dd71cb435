/*
 * A singleton that picks server hosts by environment and reports connectivity. The constructor
 * reads the environment flags once, and every endpoint getter passes its production URL through
 * resolveUrl, which rewrites the host for test or pre and the path segment for tablets. Connection
 * checks ask the ConnectivityManager of the application context on each call. Wrappers such as
 * from, isNetworkConnected and isWifiConnected only delegate.
 */
package com.vivo.Tips.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.Tips.TipsApplication;

public final class NetUtils{

    /**
     * Created lazily by getInstance; the flags are fixed at construction, so environment changes
     * after the first call are not seen.
     */
    private static volatile NetUtils sInstance;
    private boolean isTestEnv = false;
    private boolean isPreEnv = false;//预发测试环境
	private boolean isPadEnv = false;//pad新接口环境
	private boolean isSecretEnv = false;//保密专用环境

    public enum ConnectionType {
        NULL,
        WIFI,
        MOBILE,
        BLUETOOTH,
        MORE
    }

	/**
	 * Each flag is set independently, so a tablet can also be in test or pre mode.
	 */
	private NetUtils() {
		if (TipsUtils.isTestEnvironment()) {
			isTestEnv = true;
			LogUtils2.verbose("NetUtils", "NetUtils is for test");
		}

		if (TipsUtils.isPreEnvironment()) {
			isPreEnv = true;
			LogUtils2.verbose("NetUtils", "NetUtils is for pre");
		}

		if (ViewUtils.isTablet()) {
			isPadEnv = true;
		}
	}

    /**
     * Test mode swaps the production host for the test host. Pre mode rewrites the original url,
     * so it replaces any test rewrite. Tablet mode then maps the version segments to "/pad/". The
     * secret branch returns early from the original url and skips the tablet rewrite.
     */
    private String resolveUrl(String url){
    	String resolved;
    	if (isTestEnv) {
			resolved=url.replace("https://tips.example","https://tips-api-test.example");
		} else {
			resolved=url;
		}
		if (isPreEnv) {
			resolved=url.replace("https://tips.example","https://tips-pre.example");
		}
		if (isPadEnv) {
			// Each replace changes every occurrence; on a tablet with no other flag,
			// ".../explore/v2/tips/coldBoot" becomes ".../pad/v2/tips/coldBoot", and
			// ".../v5/tips/getById" becomes ".../pad/tips/getById".
			resolved=resolved.replace("/v5/","/pad/").replace("/explore/","/pad/").replace("/v11/","/pad/");
		}
		if (isSecretEnv) {
			return url.replace("https://tips.example","https://secret-tips-api.example");
		}
		return resolved;
	}

    /**
     * Builds the instance on the first call; the Context overload ignores its argument.
     */
    public static NetUtils getInstance() {
        if (sInstance == null) {
            sInstance = new NetUtils();
        }
        return sInstance;
    }

    public static NetUtils getInstance(Context context) {
        return getInstance();
    }

    /**
     * True only when the active network is both connected and available; false when the
     * application instance is null.
     */
    public boolean isNetworkAvailable() {
        Context appContext = TipsApplication.getInstance();
        boolean ret = false;
        if (appContext != null) {
            ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected() && info.isAvailable()) {
                ret = true;
            }
        }
        return ret;
    }

    public boolean isConnected() {
        return ConnectionType.NULL != getConnectionType();
    }

    /**
     * True when on Wi-Fi and the system property is anything but "yes"; a missing property takes
     * the default and so counts as not "yes".
     */
    public boolean isCmccWifiTest() {
        boolean isTestSuccess = false;
        ConnectionType type = getConnectionType();
        String cmccTestStatus = ReflectionUtils.getSystemString("vivo.tips.cmcc.test","");
        if ((type == ConnectionType.WIFI) && !cmccTestStatus.equals("yes")) {
            isTestSuccess = true;
        }
        return isTestSuccess;
    }

    public boolean isMobile() {
        return ConnectionType.MOBILE == getConnectionType();
    }

    /**
     * Callers use these names for the connectivity checks above.
     */
    public static NetUtils from(Context context) {
        return getInstance(context);
    }

    public boolean isNetworkConnected() {
        return isConnected();
    }

    public boolean isNetAvailable() {
        return isNetworkAvailable();
    }

    public boolean isMobileNetwork() {
        return isMobile();
    }

    public boolean isWifi() {
        return ConnectionType.WIFI == getConnectionType();
    }

    public boolean isWifiConnected() {
        return isWifi();
    }


	public String getAppPackageInfoUrl(){
        return resolveUrl("https://tips.example/v5/tips/getAppPackageInfo");
	}

	public String getBannerInfoUrl(){
		return resolveUrl("https://tips.example/v5/tips/getBannerInfo");
	}

	public String getFunctionInfoUrl(){
        return resolveUrl("https://tips.example/explore/aggregation/functionInfo");
	}

	public String getColdBootUrl(){
        return resolveUrl("https://tips.example/explore/v2/tips/coldBoot");
	}

    /**
     * NULL covers both no active network and a network not in the CONNECTED state; connected types
     * other than Wi-Fi, mobile and Bluetooth, such as Ethernet, map to MORE.
     */
    public ConnectionType getConnectionType() {
    	Context mContext = TipsApplication.getInstance();
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return ConnectionType.NULL;
        } else if (activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return ConnectionType.NULL;
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return ConnectionType.WIFI;
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return ConnectionType.MOBILE;
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
            return ConnectionType.BLUETOOTH;
        }
        return ConnectionType.MORE;
    }

	public String getFeedbackUrl(){
        return resolveUrl("https://tips.example/content/feedback");
	}

	public String getFunctionPageUrl() {
        return resolveUrl("https://tips.example/v5/dimension/functionPageNew");
	}

	public String getSearchWordUrl() {
        return resolveUrl("https://tips.example/v5/tips/getSearchWord");
	}

	public String getSubjectByIdUrl() {
        return resolveUrl("https://tips.example/v11/content/getSubjectById");
	}

	public String getSubjectsUrl() {
        return resolveUrl("https://tips.example/v11/content/subjects");
	}

	public String getScenesAndSubjectsUrl() {
        return resolveUrl("https://tips.example/v11/content/findScenesAndSubjects");
	}

	public String getSdkContentUrl() {
        return resolveUrl("https://tips.example/v11/content/getSdkContent");
	}

	public String getShareInfoUrl() {
        return resolveUrl("https://tips.example/v5/tips/getShareInfo");
	}

	public String getAiNotificationUrl(){
		return resolveUrl("https://tips.example/v5/dimension/getAiNotification");
	}

	public String getAdviceListUrl(){
		return resolveUrl("https://tips.example/v11/brand/getAdviceList");
	}

	public String getExploreCardListUrl(){
		return resolveUrl("https://tips.example/v5/exploreCard/getList");
	}

	public String getTipsByIdUrl(){
		return resolveUrl("https://tips.example/v5/tips/getById");
	}

	public String getSceneTipsUrl(){
		return resolveUrl("https://tips.example/v5/scene/getTips");
	}

	public String getContentListUrl(){
        return resolveUrl("https://tips.example/explore/v2/tips/getContentList");
	}

	public String getAdviceInfoUrl(){
		return resolveUrl("https://tips.example/explore/brandContent/adviceInfo");
	}

	public String getBannerInfoByTypeUrl(){
		return resolveUrl("https://tips.example/v5/tips/getBannerInfoByType");
	}

	/**
	 * Does not go through resolveUrl, so tablets get no "/pad/" rewrite here; test takes
	 * precedence over pre, and pre over the secret flag.
	 */
	public String getStaticBaseUrl(){
		if (!isTestEnv) {
			if (!isPreEnv) {
				if (isSecretEnv) {
					return "https://tipsstatic-test.example/tipsstatic/tipsv2/";
				}
				return "https://tipsstatic.example/tipsstatic/tipsv2/";
			}
			return "https://tipsstatic-pre.example/tipsstatic/tipsv2/";
		}
		return "https://tipsstatic-test.example/tipsstatic/tipsv2/";
	}
}
