/*
 * Binds a list of ConfigItem entries to ListView rows, showing each entry's name and a check box
 * that is ticked when its state is 'activo'. The adapter keeps a reference to the caller's list. A
 * caller that changes an item must then call notifyDataSetChanged to redraw it, as Config does
 * after toggling a state.
 */
package com.lanmelix.fortunefree;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Muestra cada configuración de lotería en una fila: su nombre y si está activa.
 */
public class AdapterConfig extends BaseAdapter {

	protected Activity activity;
	protected ArrayList<ConfigItem> items;

	public AdapterConfig(Activity activity, ArrayList<ConfigItem> items){
		this.activity 	= activity;
		this.items 		= items;
	}

	@Override public int getCount() {
		return items.size();
	}

	@Override public Object getItem(int position) {
		return items.get(position);
	}

	@Override public long getItemId(int position) {
		// The row id is the table's _id rather than the position, so click listeners receive the
		// database key.
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	  View v = convertView;
	  // A recycled row still holds the previous item's text and check state, so both are always
	  // overwritten below.
	  if(convertView == null)
	  {
	    LayoutInflater inf   = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    v = inf.inflate(R.layout.config_item, null);
	  }

	  ConfigItem conf = items.get(position);

	  TextView nombre = (TextView) v.findViewById(R.id.nombre);
	  nombre.setText(conf.cnombre);

	  CheckBox activo = (CheckBox) v.findViewById(R.id.activo);
	  activo.setChecked(conf.isActivo());

	  return v;
	}
}
