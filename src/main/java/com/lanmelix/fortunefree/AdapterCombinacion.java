package com.lanmelix.fortunefree;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Renders each saved combination into a row of twelve slots, casilla1 to casilla12, hiding the
 * unused ones and giving the last slots a star background.
 */
public class AdapterCombinacion extends BaseAdapter {

	protected Activity activity;
	protected ArrayList<CombinacionItem> items;
	
	public AdapterCombinacion(Activity activity, ArrayList<CombinacionItem> items){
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
	  return items.get(position).getId();
	}

	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {    	
	  
				
	  View v = convertView;
	  if(convertView == null)
	  {
	    LayoutInflater inf   = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    v = inf.inflate(R.layout.comb_guard, null);
	  }

	
	  CombinacionItem item = items.get(position);

	  TextView fecha = (TextView) v.findViewById(R.id.fecha);
	  fecha.setText(item.getFecha());
	  
	  TextView notas = (TextView) v.findViewById(R.id.notas);
	  notas.setText(item.getNotas());

	  String tipocomb = item.getTipoComb();
	  String combinacion = (item.getCombinacion());
	  if (tipocomb.equals("o")) //para visualizar combinacion ordenada
		  	combinacion = item.getCombinacionOrdenada();
	  

	  // A recycled convertView still holds the hidden slots and star backgrounds of the row it
	  // last showed, so both resets must run before recolocarCasillas applies this row's layout.
	  resetearBackgroudEstrelasACasillas(v); // siempre se vuelve a predeterminar el fondo de todas las casillas
	  resetearCasillas(v);  // siempre se vuelven a mostrar todas las casillas

	  // A value from getNumCasillas that is not an integer makes Integer.valueOf throw
	  // NumberFormatException.
	  if ((item.getNumCasillas() != null) && (item.getCombinacion()!=null) ) {
		int numeroCasillas = Integer.valueOf(item.getNumCasillas());
	    int numeroEstrellas = 0;
	    String s_numeroEstrellas = item.getNumEstrellas();
	    
	    // If the star count is null, blank or not above zero, every slot is drawn as a plain ball.
	    if ((s_numeroEstrellas != null) && (!s_numeroEstrellas.trim().equals("")) && (Integer.valueOf(s_numeroEstrellas) != null) && (Integer.valueOf(s_numeroEstrellas) > 0)) // solo si hay estrellas
	    	numeroEstrellas = Integer.valueOf(item.getNumEstrellas());
	    	
	    recolocarCasillas(v, numeroCasillas, numeroEstrellas);
	    combinacionStringToCasilla (v, combinacion, numeroCasillas+numeroEstrellas); // reemplaza los TextViews con cada uno de los numeros de la combinacion en el orden de la combinacion guardada en BD
	  }

	  //finalmente devolvemos el control
	  return v;
	 }

	/**
	 * The stars are always the last visible slots. A total outside 1 to 12 matches no case, so all
	 * twelve slots stay visible with no stars.
	 */
	public void recolocarCasillas (View v, int numeroCasillas, int numeroEstrellas) {
		  

		int numeroMaximoCasillasYestrellas = 12;
		
		int numeroCasillasYEstrellas = numeroCasillas+numeroEstrellas;
		
		// For totals 1 to 6, slots total+1 to 12 are hidden, and the stars take the slots from
		// numeroCasillas+1 to the total. For example, 4 balls and 2 stars hide slots 7 to 12 and
		// put stars on 5 and 6.
		switch (numeroCasillasYEstrellas) {
			case 1 : // eliminar casillas: 2-12

				ocultarCasillas(v, numeroCasillasYEstrellas+1, numeroMaximoCasillasYestrellas);

	 			break;
			case 2 : //// eliminar casillas: 3-12, BBDD puede venir con estrellas

				ocultarCasillas(v, numeroCasillasYEstrellas+1, numeroMaximoCasillasYestrellas);
				// dibujar estrellas si existen: 
				if (numeroEstrellas > 0)
					transformarCasillasAestrellas (v, numeroCasillas+1, numeroCasillasYEstrellas); // desde numeroCasillas+1 hasta el total de casillas
				
				break;
			case 3 : // eliminar casillas: 4-12, BBDD puede venir con estrellas
				ocultarCasillas(v, numeroCasillasYEstrellas+1, numeroMaximoCasillasYestrellas);
				// dibujar estrellas si existen: 
				if (numeroEstrellas > 0)
					transformarCasillasAestrellas (v, numeroCasillas+1, numeroCasillasYEstrellas); // desde numeroCasillas+1 hasta el total de casillas

				break;
			case 4 : // eliminar casillas: 5-12, BBDD puede venir con estrellas
				ocultarCasillas(v, numeroCasillasYEstrellas+1, numeroMaximoCasillasYestrellas);
				// dibujar estrellas si existen: 
				if (numeroEstrellas > 0)
					transformarCasillasAestrellas (v, numeroCasillas+1, numeroCasillasYEstrellas); // desde numeroCasillas+1 hasta el total de casillas
				break;
			case 5 : // eliminar casillas: 6-12, BBDD puede venir con estrellas
				ocultarCasillas(v, numeroCasillasYEstrellas+1, numeroMaximoCasillasYestrellas);
				// dibujar estrellas si existen: 
				if (numeroEstrellas > 0)
					transformarCasillasAestrellas (v, numeroCasillas+1, numeroCasillasYEstrellas); // desde numeroCasillas+1 hasta el total de casillas
				break;
			case 6 : // eliminar casillas: 7-12, BBDD puede venir con estrellas
				ocultarCasillas(v, numeroCasillasYEstrellas+1, numeroMaximoCasillasYestrellas);

				// dibujar estrellas si existen: 
				if (numeroEstrellas > 0)
					transformarCasillasAestrellas (v, numeroCasillas+1, numeroCasillasYEstrellas); // desde numeroCasillas+1 hasta el total de casillas
				break;
			// Visible slots are 1-4 and 7-9. With 2 stars they go on 8 and 9.
			case 7 : // eliminar casillas: 5,6,10,11,12 y las correspondientes transformar las necesarias en  estrellas
				ocultarCasillas(v, 5, 6);

				ocultarCasillas(v, 10, numeroMaximoCasillasYestrellas);
	
				// dibujar estrellas si existen: 
				if (numeroEstrellas > 0) {
					if (numeroEstrellas <= 3)
						transformarCasillasAestrellas (v, 10-numeroEstrellas, 9);
					else {
						// With 5 stars this marks 3-4 and 4-9. Slot 4 is marked twice, and 5 and 6
						// are hidden, so the visible stars are 3, 4, 7, 8 and 9.
						transformarCasillasAestrellas (v, 5-(numeroEstrellas-3), 4);
						transformarCasillasAestrellas (v, 9-numeroEstrellas, 9);
					}
					
				}
				break;
			// Visible slots are 1-4 and 7-10. With more than 4 stars, slot 4 joins the run that
			// ends at 10.
			case 8 : // eliminar casillas: 5,6,11,12 y las correspondientes transformar las necesarias en  estrellas
				ocultarCasillas(v, 5, 6);
				
				ocultarCasillas(v, 11, numeroMaximoCasillasYestrellas);

				// dibujar estrellas si existen: 
				if (numeroEstrellas > 0) {
					if (numeroEstrellas <= 4)
						transformarCasillasAestrellas (v, 11-numeroEstrellas, 10);
					else {
						
						transformarCasillasAestrellas (v, 5-(numeroEstrellas-4), 4);
						transformarCasillasAestrellas (v, 10-numeroEstrellas, 10);
					}

					
				}
				break;
			// Visible slots are 1-5 and 7-10. With 5 stars, the range 5-10 covers hidden slot 6,
			// so stars show on 5 and 7-10.
			case 9 : // eliminar casillas: 6,11,12 y las correspondientes transformar las necesarias en  estrellas
				ocultarCasillas(v, 6, 6);

				ocultarCasillas(v, 11, numeroMaximoCasillasYestrellas);
	
				// dibujar estrellas si existen: 
				if (numeroEstrellas > 0) {
					if (numeroEstrellas <= 4) {
						transformarCasillasAestrellas (v, 11-numeroEstrellas, 10);

					}
					else  {
						transformarCasillasAestrellas (v, 10-numeroEstrellas, 10);
					}
					
						
				}
				break;
			// Visible slots are 1-5 and 7-11. With 6 stars, the range 5-11 gives 5 and 7-11.
			case 10 : // eliminar casillas: 6, 12 y las correspondientes transformar las necesarias en  estrellas
				ocultarCasillas(v, 6, 6);

				ocultarCasillas(v, numeroMaximoCasillasYestrellas, numeroMaximoCasillasYestrellas);

				if (numeroEstrellas > 0) {
					if (numeroEstrellas <= 5)
						transformarCasillasAestrellas (v, 12-numeroEstrellas, 11);
					else
						transformarCasillasAestrellas (v, 11-numeroEstrellas, 11);
				}
				break;
			case 11 : // eliminar casillas: 12 y las correspondientes transformar las necesarias en  estrellas
				ocultarCasillas(v, numeroMaximoCasillasYestrellas, numeroMaximoCasillasYestrellas);

				if (numeroEstrellas > 0) {
					transformarCasillasAestrellas (v, 12-numeroEstrellas, 11);
				}
				break;
			case 12 : // 
				if(numeroEstrellas >= 1)								// si hay estrellas, por defecto el ultimo sera 12, el resto de estrellas en numero total desde hacia atrás
					transformarCasillasAestrellas (v, 13-numeroEstrellas, 12);
				break;
		}
			
	}
	/**
	 * Slot numbers are 1-based and both ends are included. A desde below 1 or a hasta above 12
	 * throws ArrayIndexOutOfBoundsException, so the star count must fit the total.
	 */
	public void transformarCasillasAestrellas (View v, int desde, int hasta) {
		
		int[] arrayCasillas = { 
                R.id.casilla1,R.id.casilla2,R.id.casilla3,R.id.casilla4,R.id.casilla5,R.id.casilla6,
                R.id.casilla7,R.id.casilla8,R.id.casilla9,R.id.casilla10,R.id.casilla11,R.id.casilla12
                
            };
	
		for (int i = desde; i <= hasta; i++) {
			TextView tv = (TextView) v.findViewById(arrayCasillas[i-1]);
			tv.setBackgroundResource(R.drawable.estrella);												// reemplazar el background a estrella
		}
	}

	public void transformarEstrellaACasillas (View v, int desde, int hasta) {
		
		int[] arrayCasillas = { 
                R.id.casilla1,R.id.casilla2,R.id.casilla3,R.id.casilla4,R.id.casilla5,R.id.casilla6,
                R.id.casilla7,R.id.casilla8,R.id.casilla9,R.id.casilla10,R.id.casilla11,R.id.casilla12
                
            };
	
		for (int i = desde; i <= hasta; i++) {
			TextView tv = (TextView) v.findViewById(arrayCasillas[i-1]);
			tv.setBackgroundResource(R.drawable.bola_roja);												// reemplazar el background a casilla
		}
	}

	/**
	 * The slots stay hidden until resetearCasillas shows them again.
	 */
	public void ocultarCasillas (View v, int desde, int hasta) {
		
		int[] arrayCasillas = { 
                R.id.casilla1,R.id.casilla2,R.id.casilla3,R.id.casilla4,R.id.casilla5,R.id.casilla6,
                R.id.casilla7,R.id.casilla8,R.id.casilla9,R.id.casilla10,R.id.casilla11,R.id.casilla12
                
            };

		for (int i = desde; i <= hasta; i++) {
			TextView tv = (TextView) v.findViewById(arrayCasillas[i-1]);
			tv.setVisibility(View.GONE);													// ocultar la casilla excedente

		}			
	}
	public void resetearCasillas (View v) {
		
		
		
		int[] arrayCasillas = { 
                R.id.casilla1,R.id.casilla2,R.id.casilla3,R.id.casilla4,R.id.casilla5,R.id.casilla6,
                R.id.casilla7,R.id.casilla8,R.id.casilla9,R.id.casilla10,R.id.casilla11,R.id.casilla12
                
            };
		

		for (int i = 0; i < 12; i++) {
			TextView tv = (TextView) v.findViewById(arrayCasillas[i]);
			tv.setVisibility(View.VISIBLE);													// mostrar la casilla
		}	
	}

	public void resetearBackgroudEstrelasACasillas (View v) {
		
		int numeroCasillas = 12;
		transformarEstrellaACasillas(v,1,numeroCasillas);										// reemplazar todas las estrellas por casilla
	}
	/**
	 * @param v  vista
	 * @param combinacionBD capturada con formato <casilla1>-<casilla2>-...-<casillaN>
	 * @param numeroCasillas Hay que tener en cuenta que las estrellas son contadas dentro de este parámetro.
	 */
	public void combinacionStringToCasilla(View v, String combinacionBD, int numeroCasillas) {
		
		// The "e" marks where the stars begin. Because stars are the last slots, star values land
		// in star slots without any extra handling. Java's split drops trailing empty parts.
		String[] arrayCombinacion = combinacionBD.replace("e", "-").split("-");				// la "e" se trata como separador igual que "-"

		// se salta las casillas ocultas segun el total de casillas
		for (int i = 1; i < arrayCombinacion.length +1; i++) {
			// Part numbers are shifted past the hidden slots, so they match the layout from
			// recolocarCasillas. For example, with a total of 7, parts 5-7 go to slots 7-9, and
			// with a total of 9, parts 6-9 go to slots 7-10.
			if (((numeroCasillas == 7) || (numeroCasillas == 8)) && (i>=5)) {
				escribirCasilla (v, i+2, arrayCombinacion[i-1]);
			} else if (((numeroCasillas == 9) || (numeroCasillas == 10)) && (i>=6)) {
				escribirCasilla (v, i+1, arrayCombinacion[i-1]);
			} else { 																	//resto...
				escribirCasilla (v, i, arrayCombinacion[i-1]);
			}
		}
		
	}

	/**
	 * casilla is 1-based. A combination with more parts than slots reaches a value above 12 and
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void escribirCasilla (View v, int casilla, String valor) {
		
		int[] arrayCasillas = { 
                R.id.casilla1,R.id.casilla2,R.id.casilla3,R.id.casilla4,R.id.casilla5,R.id.casilla6,
                R.id.casilla7,R.id.casilla8,R.id.casilla9,R.id.casilla10,R.id.casilla11,R.id.casilla12
                
            };
	
		TextView t_casilla = (TextView) v.findViewById(arrayCasillas[casilla-1]);
		t_casilla.setText(valor);
	}

	
}
