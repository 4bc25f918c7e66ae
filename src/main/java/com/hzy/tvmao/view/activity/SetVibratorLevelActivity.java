/*
 * Lets the user choose one of four vibration levels from a single-choice list. onLoadData fills
 * the list, checks the row for the stored level and attaches a VibratorLevelClickListener.
 * currentLevel is package-private, so that listener can reach it. On a back press,
 * VIBRATOR_LEVEL_CHANGED is sent only if currentLevel no longer equals the level read at load.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.seldeno.app.R;

public class SetVibratorLevelActivity extends BaseActivity {

    private ListView levelList;
    private String[] levelNames;
    int currentLevel;
    private int savedLevel;

    public SetVibratorLevelActivity() {
        // Labels are read in the constructor through the application's resources, ordered from the
        // top row to the bottom row.
        levelNames = new String[]{
                TmApp.getInstance().getResources().getString(R.string.text_rd_h),
                TmApp.getInstance().getResources().getString(R.string.content_text_middle),
                TmApp.getInstance().getResources().getString(R.string.text_rd_w),
                TmApp.getInstance().getResources().getString(R.string.text_rd_n)};
    }

    private void showSavedLevel() {
        // Stored levels 4 down to 1 map to rows 0 to 3. For example, the default of 3 checks row
        // 1, the second label. Any other stored value checks no row.
        savedLevel = com.hzy.tvmao.utils.PreferenceStore.getInstance().getInt(PreferenceKeys.vibratorLevel, 3);

        // currentLevel starts equal to savedLevel, so leaving without a change sends no event.
        currentLevel = savedLevel;
        switch (savedLevel) {
            case 4:
                this.levelList.setItemChecked(0, true);
                break;
            case 3:
                this.levelList.setItemChecked(1, true);
                break;
            case 2:
                this.levelList.setItemChecked(2, true);
                break;
            case 1:
                this.levelList.setItemChecked(3, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViews() {
        levelList = (ListView) findViewById(R.id.item_vibrator_list);
    }

    @Override
    protected boolean interceptBackPress() {
        // For example, a saved level of 3 with 4 now chosen sends the event. The back press itself
        // is still decided by the superclass.
        if (!(savedLevel == currentLevel)) {
            ReceiverRegistry.getInstance().sendEvent(NotificationType.VIBRATOR_LEVEL_CHANGED);
        }

        return super.interceptBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(TmApp.getInstance().getResources().getString(R.string.content_text_vibration_intensity));
        setContentView(R.layout.activity_set_vibrator_level);
    }

    /**
     * Choice mode must be single before showSavedLevel runs, because setItemChecked has no effect
     * otherwise.
     */
    @Override
    public void onLoadData() {
        levelList.setAdapter(new ArrayAdapter<String>(this, R.layout.adapter_vibrator_view, levelNames));
        levelList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        showSavedLevel();
        levelList.setOnItemClickListener(new VibratorLevelClickListener(this));
    }

    @Override
    public void onSetListeners() {
    }

}
