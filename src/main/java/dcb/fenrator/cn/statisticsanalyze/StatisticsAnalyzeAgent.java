/*
 * Adds one static helper to the analytics agent that sets debug mode and the normal scenario type,
 * then starts analytics from a built configuration.
 */
package dcb.fenrator.cn.statisticsanalyze;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class StatisticsAnalyzeAgent extends MobclickAgent {

	public static void setDebugMode(Context context,boolean debugMode){
		setDebugMode(debugMode);
		setScenarioType(context, EScenarioType.E_UM_NORMAL);
		// The configuration holds the context, an app key and the channel "dcb".
		MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APP_KEY", "dcb");
	    MobclickAgent.startWithConfigure(config);
	}
	
}
