/*
 * Lets the user pick a city from a grid and returns it to the caller. The grid's adapter reads the
 * shared listData list. loadCity fills that list through a callback that replaces its contents and
 * refreshes the adapter. Tapping a row puts that row's map in the result under "data" with
 * RESULT_OK and finishes. A separate list shows the letters A to Z as a static index and has no
 * click handling.
 */
package com.android.app.sheying.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.utils.MethodUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 城市选择 界面CityChangeActivity
 */
public class CityChangeActivity extends BaseActivity {

    // 数据集合
    private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

    //hot city
    private GridView gridView;

    /**
     * Built over listData itself, so clearing and refilling that list and then calling
     * notifyDataSetChanged is enough to update the grid.
     */
    private MyAdatper adatper;

    @Override
    public void onMyCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_city_change);

        gridView = (GridView) findViewById(R.id.gridView);

        adatper = new MyAdatper(listData);

        gridView.setAdapter(adatper);

        gridView.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void myOnItemClick(AdapterView<?> parent, View view, int position, long id, HashMap<String, Object> row) {

                // A null row does nothing, and the screen stays open.
                if(row != null){
                    Intent intent = new Intent();
                    intent.putExtra("data", row);
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });

        loadCity(this, true ,new BaseCallBack() {
            @Override
            public void callBackList(List<HashMap<String, Object>> list) {
                // A null list leaves the previous data on screen; a non-null list replaces it
                // completely, so repeated loads never duplicate cities.
                if (list != null) {
                    listData.clear();
                    listData.addAll(list);
                    adatper.notifyDataSetChanged();
                }
            }
        });

        // The listView field is declared below the methods but assigned here, after the grid
        // setup.
        listView = (ListView) findViewById(R.id.listView);

        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_city_piny, R.id.textView,getPinyData()));
    }


    //pinyin list
    private ListView listView;

    /**
     * Returns a new, modifiable copy of the 26 letters on each call; the ArrayList wrapper is
     * needed because Arrays.asList alone gives a fixed-size list.
     */
    public ArrayList<String> getPinyData(){

        String []str = new String[]{"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(str));

        return list;
    }

    /**
     * 城市集合数据适配器
     */
    class MyAdatper extends MyBaseAdatper {

        public MyAdatper(List<HashMap<String, Object>> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new item view every time and ignores convertView, so item views are not
            // reused.
            convertView = View.inflate(CityChangeActivity.this, R.layout.item_city, null);

            TextView textView = (TextView) convertView.findViewById(R.id.textView);

            // Reads from listData directly rather than the list passed to the constructor; here
            // both are the same object. "" is passed as the default for the name.
            textView.setText(MethodUtils.getValueFormMap(listData.get(position), "name", ""));

            return convertView;
        }
    }

}
