/*
 * Tests the launcher screen. It is started as the launcher would start it, its menu buttons and
 * phone banner are checked, each button's target activity is verified, and the info dialog's text,
 * store link and share button are exercised. The other screen tests also use arrancar and
 * anchoPubli to reach the menu and to measure the banner.
 */
package com.lanmelix.fortunefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Arranca la aplicación como el lanzador: la actividad MAIN/LAUNCHER del manifiesto. */
	@SuppressWarnings("unchecked")
	static Activity arrancar() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The activity class comes from the resolved launcher intent rather than being assumed, so
		// arrancaConMenuYBannerDeMovil can check that it is MainActivity.
		Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(lanzador.getComponent().getClassName());
		return Robolectric.buildActivity(clase, lanzador).setup().get();
	}

	/** Ancho en dp del anuncio que la pantalla pone en ll_publi. */
	static int anchoPubli(Activity pantalla) {
		// Expects the ad to be the first child of ll_publi.
		View publi = ((LinearLayout) pantalla.findViewById(R.id.ll_publi)).getChildAt(0);
		assertTrue(publi instanceof AdView);
		// measure(0, 0) passes UNSPECIFIED specs so the ad reports its own width. Dividing by
		// density turns pixels into dp, for example 480 px at density 1.5 gives 320.
		publi.measure(0, 0);
		return Math.round(publi.getMeasuredWidth() / pantalla.getResources().getDisplayMetrics().density);
	}

	@Test
	public void arrancaConMenuYBannerDeMovil() throws Exception {
		Activity main = arrancar();
		assertTrue(main instanceof MainActivity);
		for (int boton : new int[] {R.id.b_play, R.id.b_store, R.id.b_config, R.id.b_info}) {
			assertEquals(View.VISIBLE, main.findViewById(boton).getVisibility());
		}
		// Default qualifiers expect the 320 dp phone banner.
		assertEquals(320, anchoPubli(main));
	}

	@Test
	@Config(qualifiers = "large")
	public void tabletaRecibeFullBanner() throws Exception {
		// The large qualifier expects the 468 dp banner instead.
		assertEquals(468, anchoPubli(arrancar()));
	}

	@Test
	public void menuAbreCadaPantalla() throws Exception {
		Activity main = arrancar();
		int[] botones = {R.id.b_play, R.id.b_store, R.id.b_config};
		Class<?>[] pantallas = {SeleccionarConfig.class, CombinacionLista.class, com.lanmelix.fortunefree.Config.class};
		for (int i = 0; i < botones.length; i++) {
			// getNextStartedActivity removes the intent it returns, so each iteration sees only
			// the screen started by its own click.
			main.findViewById(botones[i]).performClick();
			assertEquals(pantallas[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void dialogoInfoMuestraHtmlAbreTiendaYComparte() throws Exception {
		Activity main = arrancar();
		main.findViewById(R.id.b_info).performClick();
		Dialog dialogo = ShadowDialog.getLatestDialog();
		Spanned texto = (Spanned) ((TextView) dialogo.findViewById(R.id.texto_info)).getText();
		// Bold spans with no literal <b> tags show the text was parsed as HTML rather than set
		// raw.
		assertTrue(texto.getSpans(0, texto.length(), StyleSpan.class).length > 0);
		assertFalse(texto.toString().contains("<b>"));

		// sin aplicación de tienda, se abre la ficha https en el navegador
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		registrarActividad("https");
		// With activity checks on, starting an intent that no activity resolves throws. With only
		// https registered, the single started intent must be the web page.
		dialogo.findViewById(R.id.b_webplay).performClick();
		Intent abierta = shadowOf(main).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.lanmelix.fortune", abierta.getDataString());
		// Nothing else was queued, so no second intent was started.
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		// con tienda, se abre market:
		registrarActividad("market");
		// Once a market handler is registered, the market intent is the one started.
		dialogo.findViewById(R.id.b_webplay).performClick();
		assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());

		// Checks are turned off so the chooser starts without any registered handler.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		dialogo.findViewById(R.id.b_webshare).performClick();
		Intent selector = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertNotNull(envio);
		// The shared text is the string resource, a newline, then this package's store page
		// address.
		assertEquals(main.getString(R.string.tv_txtcompart) + "\nhttps://play.google.com/store/apps/details?id=com.lanmelix.fortunefree",
				envio.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static void registrarActividad(String esquema) {
		// Registers an activity in another package whose filter accepts default-category VIEW
		// intents with the given scheme, so only that scheme resolves.
		ComponentName actividad = new ComponentName("otra.app", "otra.app." + esquema);
		IntentFilter filtro = new IntentFilter(Intent.ACTION_VIEW);
		filtro.addCategory(Intent.CATEGORY_DEFAULT);
		filtro.addDataScheme(esquema);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(actividad);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(actividad, filtro);
	}
}
