package com.lanmelix.fortunefree;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lista todas las configuraciones de tbl_config. Al tocar una se activa o se desactiva, y solo
 * las activas salen en SeleccionarConfig.
 */
public class Config extends Activity {

	ArrayList<ConfigItem> arrayConfig;
	AdapterConfig adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_lista);

		ListView lista = (ListView) findViewById(R.id.list_config);
		arrayConfig = ConfigItem.leerConfiguraciones(this, null, null);
		adapter = new AdapterConfig(this, arrayConfig);
		lista.setAdapter(adapter);

		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
				cambiarEstado(arrayConfig.get(pos));
			}
		});
	}

	/**
	 * Pasa la configuración de 'activo' a 'inactivo' o al revés, la guarda y redibuja la fila.
	 */
	public void cambiarEstado(ConfigItem conf) {
		conf.cestado = conf.isActivo() ? "inactivo" : "activo";
		ContentValues valores = new ContentValues();
		valores.put(DataBaseHelper.CESTADO, conf.cestado);
		SQLiteDatabase db = new DataBaseHelper(this).getWritableDatabase();
		db.update("tbl_config", valores, "_id=?", new String[] {String.valueOf(conf.id)});
		db.close();
		adapter.notifyDataSetChanged();
	}
}
