/*
 * Checks that tapping an entry on the configuration screen toggles both its check box and whether
 * it is offered on the play screen. Each check opens the play screen again from the main menu,
 * because that screen reads the active configurations only when it is created.
 */
package com.lanmelix.fortunefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	private static List<String> loteriasParaJugar() throws Exception {
		ListView lista = SeleccionarConfigTest.lista(SeleccionarConfigTest.abrirDesdeMenu(R.id.b_play, SeleccionarConfig.class));
		List<String> nombres = new ArrayList<String>();
		for (int i = 0; i < lista.getCount(); i++) nombres.add(((ConfigItem) lista.getItemAtPosition(i)).cnombre);
		return nombres;
	}

	private static boolean marcada(ListView lista, int pos) {
		// Builds a fresh row from the adapter instead of reading the on-screen view, so the result
		// reflects the item's current state.
		return ((CheckBox) lista.getAdapter().getView(pos, null, lista).findViewById(R.id.activo)).isChecked();
	}

	@Test
	public void desactivarYActivarSacaYDevuelveLaLoteria() throws Exception {
		ListView lista = SeleccionarConfigTest.lista(SeleccionarConfigTest.abrirDesdeMenu(R.id.b_config, Config.class));
		String nombre = ((ConfigItem) lista.getItemAtPosition(0)).cnombre;
		assertTrue(marcada(lista, 0));
		assertTrue(loteriasParaJugar().contains(nombre));

		SeleccionarConfigTest.tocar(lista, 0);
		assertFalse(marcada(lista, 0));
		assertFalse(loteriasParaJugar().contains(nombre));
		// With exactly one entry switched off, the play list is one shorter than the full
		// configuration list.
		assertEquals(lista.getCount() - 1, loteriasParaJugar().size());

		SeleccionarConfigTest.tocar(lista, 0);
		assertTrue(marcada(lista, 0));
		assertTrue(loteriasParaJugar().contains(nombre));
	}
}
