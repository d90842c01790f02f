package com.lanmelix.fortunefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static List<String> columnas(SQLiteDatabase db, String tabla) {
		List<String> nombres = new ArrayList<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + tabla + ")", null);
		while (c.moveToNext()) nombres.add(c.getString(c.getColumnIndexOrThrow("name")));
		c.close();
		return nombres;
	}

	private static int filas(SQLiteDatabase db, String tabla) {
		Cursor c = db.rawQuery("SELECT count(*) FROM " + tabla, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/**
	 * Counts every line of the asset, blank lines included.
	 */
	private int lineasImport() throws Exception {
		BufferedReader lector = new BufferedReader(new InputStreamReader(app.getAssets().open("import.sql")));
		int n = 0;
		while (lector.readLine() != null) n++;
		lector.close();
		return n;
	}

	@Test
	public void instalacionNuevaCreaTablasYCargaImport() throws Exception {
		SQLiteDatabase db = new DataBaseHelper(app).getReadableDatabase();
		assertTrue(columnas(db, "tbl_electrico").contains(DataBaseHelper.MODOJUEGO));
		// Guards against an empty asset, where 0 lines and 0 rows would match trivially.
		assertTrue(lineasImport() > 0);
		assertEquals(lineasImport(), filas(db, "tbl_config"));
		db.close();
	}

	@Test
	public void versiones1y2SubenA3ConElMismoEsquema() throws Exception {
		// The fresh-install schema is the reference; upgraded databases must match it column for
		// column and in order.
		SQLiteDatabase nueva = new DataBaseHelper(app).getReadableDatabase();
		List<String> electrico = columnas(nueva, "tbl_electrico");
		List<String> config = columnas(nueva, "tbl_config");
		nueva.close();

		for (int version = 1; version <= 2; version++) {
			// Deleting first lets the old-version file be built from scratch. Version 2 differs
			// from version 1 only by the numeroestrellas column.
			app.deleteDatabase("electrico.db");
			SQLiteDatabase vieja = app.openOrCreateDatabase("electrico.db", 0, null);
			vieja.execSQL("CREATE TABLE tbl_electrico (_id  INTEGER PRIMARY KEY AUTOINCREMENT, combinacion TEXT,notas TEXT, "
					+ "fechahora TEXT, tipocomb TEXT, numjugadores TEXT, numcasillas TEXT, rangoinf TEXT, rangosup TEXT,estado TEXT"
					+ (version == 2 ? ",numeroestrellas TEXT" : "") + ");");
			// One existing combination that must survive the upgrade.
			vieja.execSQL("INSERT INTO tbl_electrico (combinacion, estado) VALUES ('1-2-3', 'activo')");
			vieja.setVersion(version);
			vieja.close();

			SQLiteDatabase db = new DataBaseHelper(app).getReadableDatabase();
			// Opening through the helper runs the upgrade up to version 3.
			assertEquals(3, db.getVersion());
			assertEquals(electrico, columnas(db, "tbl_electrico"));
			assertEquals(config, columnas(db, "tbl_config"));
			assertEquals(1, filas(db, "tbl_electrico"));
			// tbl_config is expected to be filled from import.sql on upgrade just as on a fresh
			// install.
			assertEquals(lineasImport(), filas(db, "tbl_config"));
			db.close();
		}
	}

	@Test
	public void importFallidoNoSeDaPorBueno() throws Exception {
		// Un import.sql cuya segunda sentencia falla, servido desde un APK de prueba
		File apk = File.createTempFile("import", ".apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/import.sql"));
		// The first insert is valid and the second names a table that does not exist, so the
		// import fails after partly running.
		zip.write("INSERT INTO tbl_config (cnombre) VALUES ('6 de 49');\nINSERT INTO tbl_inexistente VALUES (1);\n".getBytes("UTF-8"));
		zip.close();
		final AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		Context contexto = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};

		// Opening must throw SQLiteException, so a partial import is never reported as a created
		// database.
		assertThrows(SQLiteException.class, () -> new DataBaseHelper(contexto).getWritableDatabase());
	}
}
