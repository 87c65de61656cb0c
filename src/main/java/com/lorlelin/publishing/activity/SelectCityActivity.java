/*
 * Lets the user pick a city. initView fills the @Bind fields through reflection, and getData reads
 * the city list from city.json and shows it in two grids: hot cities above, all cities below. A
 * tap in either grid saves that city's name and code through PreferencesHelper, shows a toast and
 * closes the screen.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.selectCity.ScrollWithGridView;
import com.lorlelin.publishing.selectCity.binding.Bind;
import com.lorlelin.publishing.selectCity.utils.JsonReadUtil;
import com.lorlelin.publishing.selectCity.utils.ToastUtils;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.PreferencesHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市, opened by the H5 pages (JS goSelectCity). Lists the cities of assets/city.json, the hot
 * ones first; a tap stores the city's name and adcode, which the pages read back through
 * getCityName/getCityCode, and closes the screen.
 */
public class SelectCityActivity extends BaseActivity {

    @Bind(R.id.gv_hot_city)
    ScrollWithGridView gvHotCity;
    @Bind(R.id.gv_city)
    ScrollWithGridView gvCity;
    private PreferencesHelper helper;

    /**
     * One entry of assets/city.json.
     */
    public static class City {
        /**
         * name is what both grids display. name and code are saved together on a tap. hot decides
         * membership in the upper grid.
         */
        String name;
        String code;
        boolean hot;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before getData uses gvHotCity and gvCity, which stay null until bound.
        bind();
        ToastUtils.init(this);
        helper = new PreferencesHelper(this);
        titleBar.setTitleText("选择城市");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getData() {
        List<City> cities = JsonReadUtil.fromJsonFile(this, "city.json", City.class);
        List<City> hotCities = new ArrayList<>();
        // Hot cities are copied, not moved, so each also appears in the full grid below.
        for (City city : cities) {
            if (city.hot) {
                hotCities.add(city);
            }
        }
        setCities(gvHotCity, hotCities);
        setCities(gvCity, cities);
    }

    /**
     * Each grid keeps the list it was given, and the names are built in the same order, so a grid
     * position indexes straight into that list.
     */
    private void setCities(GridView gridView, final List<City> cities) {
        List<String> names = new ArrayList<>();
        for (City city : cities) {
            names.add(city.name);
        }
        gridView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City city = cities.get(position);
                helper.saveCityName(city.name);
                helper.saveCityCode(city.code);
                ToastUtils.show("已切换至" + city.name);
                finish();
            }
        });
    }

    /**
     * Gives each @Bind field the view with its id.
     */
    private void bind() {
        // getDeclaredFields returns only this class's fields, not those of BaseActivity. A field
        // whose id is not in the layout is set to null by findViewById. An IllegalAccessException
        // is rethrown unchecked.
        for (Field field : getClass().getDeclaredFields()) {
            Bind bind = field.getAnnotation(Bind.class);
            if (bind != null) {
                try {
                    field.set(this, findViewById(bind.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
