/*
 * Loads a province, city and county tree from a JSON asset on a worker thread, then shows three
 * NumberPicker wheels in a dialog on the UI thread. doInBackground stores the preselected names
 * and parses the asset with Gson. onPostExecute fills the wheels in cascade: province, then
 * fillCities, then fillCounties, so each lower wheel lists the children of the upper wheel's
 * current value. The shared provinces list and wheel fields link the listeners to the confirm
 * button, which maps the three indexes back to objects for the callback. setCallback must come
 * before execute, because both outcomes call the callback.
 */
package com.lorlelin.publishing.picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 后台读取 assets 里的省市区数据，再弹出省、市、区三列滚轮选择地址。
 * execute 的参数是预选的省、市、区名称。
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {

    /**
     * Opened relative to the assets folder; if the file is missing, the task ends in
     * onAddressInitFailed.
     */
    private static final String FILE = "address_pick_task.json";

    private final Activity activity;
    /**
     * Only hides the province wheel; it is still filled, so a preselected province still decides
     * which cities are listed.
     */
    private boolean hideProvince;
    private boolean hideCounty;
    private Callback callback;
    /**
     * Set from the execute params; a name that is not given stays null, and fill then selects the
     * first item.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedCounty;

    /**
     * Set in onPostExecute and read later by the listeners and the confirm button.
     */
    private ArrayList<Province> provinces;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker countyWheel;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /**
     * 隐藏区县列时，回调的 county 为 null
     */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        if (params.length > 0) {
            selectedProvince = params[0];
        }
        if (params.length > 1) {
            selectedCity = params[1];
        }
        if (params.length > 2) {
            selectedCounty = params[2];
        }
        // try-with-resources closes the reader whether parsing succeeds or fails.
        try (Reader reader = new InputStreamReader(activity.getAssets().open(FILE), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType());
        } catch (IOException e) {
            // An IOException becomes null, which onPostExecute reports as a failed load.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        // A failed read and an empty list both report failure, and no dialog is shown.
        if (result == null || result.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        provinces = result;
        provinceWheel = new NumberPicker(activity);
        cityWheel = new NumberPicker(activity);
        countyWheel = new NumberPicker(activity);
        // GONE also gives up the wheel's share of the row, so the visible wheels split the width
        // between them.
        provinceWheel.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyWheel.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        LinearLayout wheels = new LinearLayout(activity);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, countyWheel}) {
            // Without wrapping, scrolling stops at the first and last name.
            wheel.setWrapSelectorWheel(false);
            // Blocks focus on the wheel's inner edit field, so the keyboard does not open and a
            // value can't be typed.
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Width 0 with weight 1 gives each visible wheel an equal share of the row.
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getAreaName();
        }
        // The province wheel must be filled first, because fillCities reads its value to find the
        // city list.
        fill(provinceWheel, names, selectedProvince);
        // The first fill keeps the preselected names. If the province name is not found, the first
        // province is selected and the city name is looked up among that province's cities.
        fillCities(selectedCity, selectedCounty);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province resets city and county to the first entry of their new lists,
                // because the names passed are null.
                fillCities(null, null);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties(null);
            }
        });

        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Wheel values are list indexes, because fill sets min 0 and shows the
                        // names in list order.
                        Province province = provinces.get(provinceWheel.getValue());
                        City city = province.getCities().get(cityWheel.getValue());
                        // When the county wheel is hidden, county is null even if the city has
                        // counties.
                        County county = hideCounty ? null : city.getCounties().get(countyWheel.getValue());
                        callback.onAddressPicked(province, city, county);
                    }
                })
                .show();
    }

    private void fillCities(String city, String county) {
        // Depends on the province wheel's current value, so it runs only after that wheel is
        // filled.
        List<City> cities = provinces.get(provinceWheel.getValue()).getCities();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getAreaName();
        }
        fill(cityWheel, names, city);
        // Refills the counties for the city that was just selected.
        fillCounties(county);
    }

    private void fillCounties(String county) {
        // Follows both upper wheels' current values down to the county list.
        List<County> counties = provinces.get(provinceWheel.getValue()).getCities().get(cityWheel.getValue()).getCounties();
        String[] names = new String[counties.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = counties.get(i).getAreaName();
        }
        fill(countyWheel, names, county);
    }

    /**
     * 换一列的选项，选中名为 selected 的一项，没有则选第一项
     */
    private static void fill(NumberPicker wheel, String[] names, String selected) {
        // Clears the old names first. NumberPicker rejects a max above the length of the names it
        // is showing, for example when going from 3 names to 10.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // names must hold at least one entry; with none, max would be -1, which NumberPicker
        // rejects.
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        // indexOf gives -1 for a missing or null name and max turns that into 0; for example, "B"
        // in ["A","B"] selects 1.
        wheel.setValue(Math.max(0, Arrays.asList(names).indexOf(selected)));
    }

    /**
     * Both methods run on the UI thread, from onPostExecute or from the dialog's button.
     */
    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
