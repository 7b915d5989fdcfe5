package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Picks a city from the list in R.array.cities, grouped under the first letter of its pinyin.
 * The search button narrows the list to cities whose name contains the typed text or whose pinyin
 * starts with it. A tapped city goes back under "city" with result code 0, which HomeFragment
 * reads.
 */
public class CitySelectActivity extends BaseActivity {

    // Bound by the committed CitySelectActivity_ViewBinding.
    Button btnSearchCity;
    EditText edCity;

    /**
     * {name, pinyin}, sorted by pinyin.
     */
    private final List<String[]> cities = new ArrayList<>();
    /**
     * One flag per list row: true for a letter header, which can't be picked.
     */
    private final List<Boolean> headerRows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_city_select;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        for (String item : getResources().getStringArray(R.array.cities)) {
            String[] parts = item.split("\\|");
            cities.add(new String[]{parts[0], parts[1]});
        }
        Collections.sort(cities, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return a[1].compareTo(b[1]);
            }
        });

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) {
            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return !headerRows.get(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                boolean header = headerRows.get(position);
                view.setBackgroundColor(header ? ContextCompat.getColor(getContext(), R.color.color_background) : Color.TRANSPARENT);
                view.setTextColor(ContextCompat.getColor(getContext(), header ? R.color.color_999 : R.color.color_333));
                return view;
            }
        };
        ListView lvCity = (ListView) findViewById(R.id.lv_city);
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(Constants.RESULT_CODE.RESULT_CODE_LOCATION, new Intent().putExtra("city", adapter.getItem(position)));
                finish();
            }
        });
        btnSearchCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCities(edCity.getText().toString().trim());
            }
        });
        showCities("");
    }

    /**
     * Lists the cities matching keyword (all when it is empty), each letter group under its
     * header.
     */
    private void showCities(String keyword) {
        String key = keyword.toLowerCase(Locale.ROOT);
        List<String> rows = new ArrayList<>();
        headerRows.clear();
        String letter = null;
        for (String[] city : cities) {
            if (!key.isEmpty() && !city[0].contains(keyword) && !city[1].startsWith(key)) {
                continue;
            }
            String first = PinyinUtils.getFirstLetter(city[1]);
            if (!first.equals(letter)) {
                letter = first;
                rows.add(first);
                headerRows.add(true);
            }
            rows.add(city[0]);
            headerRows.add(false);
        }
        adapter.clear();
        adapter.addAll(rows);
        if (rows.isEmpty()) {
            showToast(R.string.city_not_found);
        }
    }
}
