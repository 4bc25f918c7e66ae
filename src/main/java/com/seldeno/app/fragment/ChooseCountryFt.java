/*
 * Lets the user pick a country from a list loaded through KookongSDK and filtered live by the
 * search text. Loading waits on checkNet, which keeps offering a retry dialog while the network is
 * down and calls getCountryList once it is up. A pick is saved to SPUtil and the SDK config. What
 * follows depends on the host activity and on the "from" argument. The unfiltered list is kept in
 * countryList so that each new query filters the full list and not the previous result.
 */
package com.seldeno.app.fragment;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.MainActivity;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.ChooseCountryActivity;
import com.seldeno.app.activity.ChooseDeviceActivity;
import com.seldeno.app.adapter.KKSimpleListAdapter;
import com.seldeno.app.adapter.match.ChooseDeviceAdapter;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.StringUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.view.MyListView;

import java.util.List;

public class ChooseCountryFt extends BaseFragment {

  KKSimpleListAdapter<CountryList.Country> adapter  = new KKSimpleListAdapter<CountryList.Country>() {
    @Override
    public String getString(CountryList.Country country, int position) {
      return country.countryName;
    }
  };
  private MyListView myListView;
  private EditText   et;
  private List<CountryList.Country> countryList;
  /**
   * Both stay at these defaults (-1 and 0) when no arguments are given, and 0 leads to the plain
   * finish-with-OK branch on a pick.
   */
  private int did = -1;
  private int from = 0;

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtras.Empty.INSTANCE;
  }

  @Override
  public void initView(View ft_view) {
    super.initView(ft_view);

    if(getArguments() != null) {
      did = getArguments().getInt("did");
      from = getArguments().getInt("from");
    }

    setTitle(R.string.choose_country_title);

    myListView = ft_view.findViewById(R.id.second);
    myListView.setAdapter(adapter);

    et = ft_view.findViewById(R.id.et);
    et.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit re-filters at once; text typed before the list arrives is ignored by update.
        update(s);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // The country list is requested only after the network check passes, directly or after a
    // retry.
    checkNet((BaseActivity) getActivity(), new BottomDlgFragment.OnConfrimListener() {
      public boolean onDlgConfirm(BottomDlgFragment dlg) {
        getCountryList();
        return false;
      }
    });

    adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent pendingIntent = new Intent();
        // Position refers to the adapter's current, possibly filtered, data, so the item matches
        // the row the user sees.
        String ctryName = adapter.getDataItem(position).countryName;
        String ctryCode = adapter.getDataItem(position).countryCode;
        pendingIntent.putExtra("ctry_name", ctryName);
        pendingIntent.putExtra("ctry_code", ctryCode);
        SPUtil.getInstance().putString("current_country_name", ctryName);
        SPUtil.getInstance().putString("current_country_code", ctryCode);
        KookongSDK.getConfig().setCountryCode(ctryCode);

        Activity activity = getActivity();
        if(activity instanceof MainActivity) {
          ((MainActivity)activity).showChooseAdd();
        }else if(activity instanceof ChooseCountryActivity){
          // From a ChooseCountryActivity host, "from" 1 goes on to brand choice for did, "from" 2
          // starts device choice and closes this screen, and any other value finishes with
          // RESULT_OK.
          if(from == 1) {
            ChooseDeviceAdapter.toBrand(activity, did, 1263);
          }else if(from == 2){
            ChooseDeviceActivity.starter(ft_view.getContext()).startForResult(1263);
            activity.finish();
          }else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
          }
        }

      }
    });


  }

  // Asks again until the network is available; cancelling closes the activity
  public static void checkNet(BaseActivity act, BottomDlgFragment.OnConfrimListener onConfrimListener) {

    // When the network is available, the listener is called at once with a null dialog, so
    // listeners must not rely on their argument. Retry calls checkNet again, which shows a new
    // dialog if the network is still down.
    if(!Utils.isNetAvaliable()) {
      // Without an activity there is no way to show the dialog, so nothing happens and the
      // listener is never called.
      if(act == null) {
        return;
      }
      BottomDlgFragment.Builder builder = new BottomDlgFragment.Builder(act);
      builder.setMessage(R.string.net_unavailable_msg);
      builder.setConfirmText(R.string.dlg_retry);
      builder.setCancelText(R.string.dlg_exit);
      builder.setOnCancelListener(new BottomDlgFragment.OnCancelListener() {
        @Override
        public boolean onDlgCancel(BottomDlgFragment dlg) {
          act.finish();
          return false;
        }
      });
      builder.setOnConfrimListener(new BottomDlgFragment.OnConfrimListener() {
        @Override
        public boolean onDlgConfirm(BottomDlgFragment dlg) {
          checkNet(act, onConfrimListener);
          return false;
        }
      });
      builder.show(act.getSupportFragmentManager(), "no_network");
    }else {
      onConfrimListener.onDlgConfirm(null);
    }
  }

  private void getCountryList() {
    KookongSDK.getCountryList(new KKRequestListener<CountryList>(getActivity()){
      @Override
      public void onFail(Integer errCode, String msg) {
        TipsUtil.toast(msg);
      }

      @Override
      public void onSuccess(String msg, CountryList countryList) {
        String code = Utils.getCtryCodeByLang();

        // move the country matching the current language to the top
        int size = countryList.countryList.size();
        // The break is needed, because the remove and add change positions in the list the loop is
        // walking. For example, with [A, B, C] and code matching C at index 2, the result is [C,
        // A, B]. Without a match, the order stays as returned.
        for(int i=0;i<size;i++) {
          CountryList.Country ctry = countryList.countryList.get(i);
          if(ctry.countryCode.equals(code)) {
             countryList.countryList.remove(i);
             countryList.countryList.add(0, ctry);
             break;
          }
        }

        adapter.refresh(countryList.countryList);
        // Stored only on success, so until then update does nothing.
        ChooseCountryFt.this.countryList = countryList.countryList;
      }
    });
  }

  private void update(final CharSequence query) {
    if(countryList == null) {
      return;
    }
    List<CountryList.Country> newList = ListUtil.filter(countryList, new ListUtil.OnFilterListener<CountryList.Country>() {
      @Override
      public boolean onFilter(int id, CountryList.Country item) {
        // A country stays if the query appears in its code or its name, ignoring case.
        return StringUtil.containsNoCase(item.countryCode, query) || StringUtil.containsNoCase(item.countryName, query);
      }
    });
    adapter.refresh(newList);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Clearing leaves this screen with no options menu items.
    menu.clear();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_choose_country;
  }
}
