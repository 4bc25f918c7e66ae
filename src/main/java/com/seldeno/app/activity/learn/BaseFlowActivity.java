/*
 * Base for a chain of screens that pass one FlowShareData along under the "share_data" extra. Each
 * step names its next screen through getStarter and launches it with flowStarter. When that launch
 * reports an OK result, the step calls finishFlow, which itself finishes with RESULT_OK, so
 * closing the last step unwinds the earlier steps launched this way.
 */
package com.seldeno.app.activity.learn;

import android.app.Activity;
import android.content.Intent;

import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.learn.util.FlowShareData;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.utils.starter.ActivityStarter2;

/**
 * 流程式的activity。 由多个activity连接而成
 * 其中每一个是抽象的Activity。具体子activity，由子类实现
 *
 */
public abstract class BaseFlowActivity extends BaseActivity {

    public static class FlowStarter extends ActivityStarter2 {
        public FlowStarter(BaseFlowActivity activity) {
            super(activity);
        }

        @Override
        public void onActivityResultOK(Intent intent) {
            ((BaseFlowActivity) getOwner()).finishFlow();
        }

    }

    // 跳转对象
    private FlowStarter flowStarter;

    public BaseFlowActivity(){
        flowStarter = new FlowStarter(this);
    }

    /**
     * 结束所有的跳转流程
     */
    public void finishFlow() {
        // RESULT_OK is set before finish so that the FlowStarter of the step that launched this
        // one sees an OK result and closes as well.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public FlowShareData getFlowShareData() {
        // Returns null when the intent carries no share data.
        FlowShareData data = null;

        if (getIntent() != null) {
            data = getIntent().getParcelableExtra("share_data");
        }
        return data;
    }

    /**
     * 返回下一个流程对应的starter对象。
     * 子类必须实现这个函数
     */
    public abstract ActivityStarter getStarter();


    /**
     * 继续到下一个activity 。 并共享数据
     */
    public void startNextActivity(FlowShareData data) {
        ActivityStarter starter = getStarter();
        starter.putExtra("share_data", data);
        starter.launch(flowStarter);
    }

    public void startNextActivity() {
        startNextActivity(getFlowShareData());
    }
}
