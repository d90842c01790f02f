package com.lanmelix.fortunefree;

import java.util.Arrays;

/**
 * Una combinación guardada en tbl_electrico, tal como la muestran CombinacionLista y AdapterCombinacion.
 * La combinación se guarda como "3-7-9e2-5": números separados por "-" y, tras la "e", las estrellas.
 */
public class CombinacionItem {

	protected String fecha;
	protected String notas;
	protected String combinacion;
	protected String numcasillas;
	protected String tipocomb;
	protected int id;
	protected String numestrellas;

	public CombinacionItem(String fecha, String notas, String combinacion, String numcasillas, String tipocomb, int id, String numestrellas) {
		this.fecha = fecha;
		this.notas = notas;
		this.combinacion = combinacion;
		this.numcasillas = numcasillas;
		this.tipocomb = tipocomb;
		this.id = id;
		this.numestrellas = numestrellas;
	}

	public String getFecha() {
		return fecha;
	}

	public String getNotas() {
		return notas;
	}

	public String getCombinacion() {
		return combinacion;
	}

	public String getNumCasillas() {
		return numcasillas;
	}

	public String getTipoComb() {
		return tipocomb;
	}

	public int getId() {
		return id;
	}

	public String getNumEstrellas() {
		return numestrellas;
	}

	/**
	 * La misma combinación con los números y las estrellas, cada grupo por su lado, en orden
	 * numérico ascendente: "9-3-7e5-2" da "3-7-9e2-5".
	 */
	public String getCombinacionOrdenada() {
		String[] partes = combinacion.split("e");
		String ordenada = ordenarNumeros(partes[0]);
		if (partes.length > 1) {
			ordenada += "e" + ordenarNumeros(partes[1]);
		}
		return ordenada;
	}

	// ordena numéricamente los valores separados por "-"
	private String ordenarNumeros(String parte) {
		String[] valores = parte.split("-");
		int[] numeros = new int[valores.length];
		for (int i = 0; i < valores.length; i++) {
			numeros[i] = Integer.parseInt(valores[i].trim());
		}
		Arrays.sort(numeros);
		StringBuilder resultado = new StringBuilder();
		for (int i = 0; i < numeros.length; i++) {
			if (i > 0) resultado.append("-");
			resultado.append(numeros[i]);
		}
		return resultado.toString();
	}
}
