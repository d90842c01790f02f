package com.lanmelix.fortunefree;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
* clase encargada de crear la base de datos.
* extiende de SQLiteOpenHelper que es la clase necesaria para crear o actualizar la BD.
* un objeto de la clase DataBaseHelper creará bases de datos con el nombre que se le dé en el constructor.
*
*/
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "electrico.db";
	/**
	 * Raising this value makes onUpgrade run on existing installs. onUpgrade only handles 1→2, 1→3
	 * and 2→3, so a new version needs its own branches.
	 */
	private static int version = 3;
	private static SQLiteDatabase.CursorFactory factory = null;
	Context mContext;

// Constantes para leer la tabla de combinaciones
    public static final String FECHAHORA = "fechahora";
    public static final String NOTAS = "notas";
    public static final String COMBINACION = "combinacion";
    public static final String NUMJUGADORES = "numjugadores";
    public static final String NUMCASILLAS = "numcasillas";
    public static final String TIPOCOMB = "tipocomb";
    public static final String RANGOINF = "rangoinf";
    public static final String RANGOSUP = "rangosup";
    public static final String NUMESTRELLAS = "numeroestrellas";
    public static final String MODOJUEGO = "modojuego";
	
	public static final String ESTADO = "estado";
		
	public static final String CNOMBRE = "cnombre";
	public static final String CESTADO = "cestado";
	public static final String CNUMEROCASILLAS = "cnumerocasillas";
	public static final String CNPERSONAS = "cnpersonas";
	public static final String CVALORMINIMO = "cvalorminimo";
	public static final String CVALORMAXIMO = "cvalormaximo";
	public static final String CREPETIR = "crepetir";
	public static final String CSONIDO = "csonido";
	public static final String CVIBRADOR = "cvibrador";
	
	public static final String CNUMESTRELLAS = "cnumeroestrellas";
	public static final String CVALORMINIMOESTRELLA = "cvalorminimoestrella";
	public static final String CVALORMAXIMOESTRELLA = "cvalormaximoestrella";
	public static final String CREPETIRESTRELLA = "crepetirestrella";
	
	public static final String CMODOJUEGO = "cmodojuego";
	public static final String CSENSIBILIDADMAG = "csensibilidadmag";
			
// Scripts de actualización de la Base de Datos
	private String SQLUpdateV2 = "ALTER TABLE tbl_electrico ADD COLUMN numeroestrellas TEXT;";
	/**
	 * This statement must match the tbl_config created in onCreate, so that upgraded and fresh
	 * installs end up with the same schema.
	 */
	private String SQLUpdateV3 = "CREATE TABLE tbl_config ("+
			"_id  INTEGER PRIMARY KEY AUTOINCREMENT,"+ 
			"cestado TEXT,"+ 
			"cnombre TEXT,"+
			"cnumerocasillas TEXT, "+
			"cvalorminimo TEXT, "+
			"cvalormaximo TEXT, "+
			"crepetir TEXT, "+
			"csonido TEXT, "+
			"cvibrador TEXT, "+
			"cnpersonas TEXT,"+
			"cnumeroestrellas TEXT,"+
			"cvalorminimoestrella TEXT,"+
			"cvalormaximoestrella TEXT,"+
			"crepetirestrella TEXT,"+
			"cmodojuego TEXT,"+
			"csensibilidadmag TEXT);"; 	
	/**
	 * Adds the modojuego column that onCreate includes in a fresh tbl_electrico.
	 */
	private String SQLUpdateV3B = "ALTER TABLE tbl_electrico ADD COLUMN modojuego TEXT;";
	
	
	/**
    * Constructor
    * Toma por defecto la version existente en la clase.
    * @param context contexto de la aplicación
    */

	public DataBaseHelper (Context context ) {
		
	super(context, DATABASE_NAME, factory, version);
	mContext = context;	
	} 

	
	
	/**
	 * Crea una base de datos con su nombre y la versión definida.
	 */
	
	@Override
 	public void onCreate(SQLiteDatabase db) {
		//Se ejecuta la sentencia SQL de creación de las tablas

		String cadena_eCrear = "CREATE TABLE tbl_electrico (_id  INTEGER PRIMARY KEY AUTOINCREMENT, combinacion TEXT,notas TEXT, "+
							"fechahora TEXT, tipocomb TEXT, numjugadores TEXT, numcasillas TEXT, rangoinf TEXT, "+
							"rangosup TEXT,estado TEXT,numeroestrellas TEXT,modojuego TEXT);";
		String cadena_cCrear = "CREATE TABLE tbl_config ("+
							"_id  INTEGER PRIMARY KEY AUTOINCREMENT,"+ 
							"cestado TEXT,"+ 
							"cnombre TEXT,"+
							"cnumerocasillas TEXT, "+
							"cvalorminimo TEXT, "+
							"cvalormaximo TEXT, "+
							"crepetir TEXT, "+
							"csonido TEXT, "+
							"cvibrador TEXT, "+
							"cnpersonas TEXT,"+
                            "cnumeroestrellas TEXT,"+
                            "cvalorminimoestrella TEXT,"+
                            "cvalormaximoestrella TEXT,"+
                            "crepetirestrella TEXT,"+
                            "cmodojuego TEXT,"+
                            "csensibilidadmag TEXT);";
							
		db.execSQL(cadena_eCrear);
		db.execSQL(cadena_cCrear);
		
		// Runs after both CREATE TABLE statements, so both tables exist when import.sql executes.
		cargarArchivoAssets( db, mContext);
		
		Log.i(this.getClass().toString(), "PRUEBA oncreate");
	}

	/**
	 * Actualiza las tablas de la BD si la version es superior a la definida. 
	 */

	@Override
 	public void onUpgrade(SQLiteDatabase db, int OldVersion, int NewVersion){
		// Each branch applies every step from OldVersion up to NewVersion in order. Version pairs
		// not listed leave the database unchanged.
		if (OldVersion == 1 && NewVersion == 2){
			db.execSQL(SQLUpdateV2);			
			Log.i(this.getClass().toString(), "PRUEBA UPGRADE 1-2");
		} else if (OldVersion == 1 && NewVersion == 3){
			db.execSQL(SQLUpdateV2);
			db.execSQL(SQLUpdateV3);
			db.execSQL(SQLUpdateV3B);					
			// import.sql is loaded again on upgrade because the newly created tbl_config starts
			// empty. The same happens in the 2→3 branch.
			cargarArchivoAssets( db, mContext);
			Log.i(this.getClass().toString(), "PRUEBA UPGRADE 1-3");
		} else if (OldVersion == 2 && NewVersion == 3){
			db.execSQL(SQLUpdateV3);
			db.execSQL(SQLUpdateV3B);
			cargarArchivoAssets( db, mContext);
			Log.i(this.getClass().toString(), "PRUEBA UPGRADE 2-3");
		}
	}
	
	// Ejecuta línea a línea las sentencias de assets/import.sql dentro de una transacción
	private void cargarArchivoAssets(SQLiteDatabase db, Context mContext) {
        InputStream is = null;
        try {
            is = mContext.getAssets().open("import.sql");
            if (is != null) {
                db.beginTransaction();

                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is));
                // Each line of import.sql must hold one complete SQL statement, since it is passed
                // to execSQL on its own.
                String sql = reader.readLine();
                // Reading stops at end of file (readLine returns null) or at the first empty line.
                // Any statements after a blank line are never run.
                while (!TextUtils.isEmpty(sql)) {
                    db.execSQL(sql);
                    sql = reader.readLine();
                }
                // The transaction is marked successful only after every line has executed. If any
                // statement throws, nothing from the file is kept.
                db.setTransactionSuccessful();
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Commits only if setTransactionSuccessful was reached; otherwise every statement from
            // import.sql is rolled back.
            db.endTransaction();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
    }

}
