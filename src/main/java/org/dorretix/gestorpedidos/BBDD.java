/*
 * Keeps the app's SQLite database "gestionpedidos". It has four tables: clients, articles, order
 * headers and order lines. Each method that reads or writes rows gets the writable connection,
 * runs its statement or query, and closes the connection before returning, so no connection stays
 * open between calls. The search methods return Pares made of a row _id and a "codigo - name"
 * label, and the lookups by _id rebuild a Cliente or Articulo from that row.
 * obtenerUltimoIdCabecera reads the newest header _id, and guardarDetalle stores that value as a
 * line's id_pedido.
 */
package org.dorretix.gestorpedidos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BBDD extends SQLiteOpenHelper {

	/**
	 * The column order must match the positional INSERT in guardarCliente and the index reads in
	 * obtenerClientePorId: _id, codigo, razon, mail.
	 */
	private final String SQL_CLIENTE = "CREATE TABLE cliente (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "codigo INTEGER, razon TEXT, mail TEXT);";

	/**
	 * guardarArticulo supplies six values after _id in this exact order, and obtenerArticuloPorId
	 * reads indexes 1 to 4.
	 */
	private final String SQL_ARTICULO = "CREATE TABLE articulo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "codigo INTEGER, articulo TEXT, precio REAL, kilos REAL, ancho INTEGER, alto INTEGER);";

	/**
	 * razon is copied in when the header is saved, so obtenerCabeceras can list orders without
	 * joining to cliente.
	 */
	private final String SQL_PEDIDO_CABECERA = "CREATE TABLE pedido_cabecera (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "cliente INTEGER, razon TEXT, fecha LONG, total REAL);";

	/**
	 * guardarDetalle inserts five values after _id in this column order, with id_pedido last.
	 */
	private final String SQL_PEDIDO_DETALLE = "CREATE TABLE pedido_detalle (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "codigo INTEGER, articulo TEXT, cantidad INTEGER, precio REAL, id_pedido INTEGER,"
			+ "FOREIGN KEY (id_pedido) REFERENCES pedido_cabecera (_id))";

	/**
	 * The helper runs onCreate only when the database file does not exist yet, and onUpgrade only
	 * when this version number is raised above the stored one.
	 */
	public BBDD(Context context) {
		super(context, "gestionpedidos", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CLIENTE);
		db.execSQL(SQL_ARTICULO);
		db.execSQL(SQL_PEDIDO_CABECERA);
		db.execSQL(SQL_PEDIDO_DETALLE);
	}

	/**
	 * Nothing happens here, so raising the version in the constructor would leave the existing
	 * tables and rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * SQLiteOpenHelper hands out one cached connection, and the data methods below close it after
	 * each call, so a caller holding this reference can find it closed after one of them runs.
	 */
	public SQLiteDatabase openDatabase() {
		return getWritableDatabase();
	}

	public void closeDatabase() {
		SQLiteDatabase db = getWritableDatabase();
		if (db.isOpen()) {
			db.close();
		}
	}

	/**
	 * Dropping the table and recreating it from SQL_CLIENTE empties it and keeps the same schema
	 * onCreate made; Importar calls this once the CSV header line checks out.
	 */
	public void resetearClientes() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DROP table cliente");
		db.execSQL(SQL_CLIENTE);
		db.close();
	}

	public void resetearArticulos() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DROP table articulo");
		db.execSQL(SQL_ARTICULO);
		db.close();
	}

	/**
	 * Passing null for _id lets SQLite assign the next AUTOINCREMENT key, and the three bound
	 * values must follow the column order of SQL_CLIENTE.
	 */
	public void guardarCliente(int codigo, String razon, String mail) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("INSERT INTO cliente VALUES(null,?,?,?)",
				new Object[] { codigo, razon, mail });
		db.close();
	}

	public void guardarArticulo(int codigo, String articulo, double precio,
			double kilos, int ancho, int alto) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("INSERT INTO articulo VALUES(null,?,?,?,?,?,?)",
				new Object[] { codigo, articulo, precio, kilos, ancho, alto });
		db.close();
	}

	/**
	 * The % on both sides matches texto anywhere in razon, and SQLite's LIKE ignores case for
	 * ASCII letters: "ana" finds "Mariana", labelled for example "12 - Mariana". An empty texto
	 * matches every row whose razon is not null, and % or _ typed by the user act as wildcards.
	 */
	public List<Pares> buscarClientes(String texto) {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "SELECT _id, codigo, razon FROM cliente WHERE razon "
				+ "like ?";
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + texto + "%" });
		List<Pares> lista = new ArrayList<Pares>();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String descripcion = cursor.getString(1) + " - "
					+ cursor.getString(2);
			lista.add(new Pares(id, descripcion));
		}
		cursor.close();
		db.close();
		return lista;
	}

	/**
	 * This works like buscarClientes but matches on the articulo name column.
	 */
	public List<Pares> buscarArticulos(String texto) {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "SELECT _id, codigo, articulo FROM articulo WHERE articulo "
				+ "like ?";
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + texto + "%" });
		List<Pares> lista = new ArrayList<Pares>();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String descripcion = cursor.getString(1) + " - "
					+ cursor.getString(2);
			lista.add(new Pares(id, descripcion));
		}
		cursor.close();
		db.close();
		return lista;
	}

	/**
	 * This assumes a row with this _id exists, because the cursor is read right after a single
	 * moveToNext; columns 1 to 3 are codigo, razon and mail as laid out in SQL_CLIENTE.
	 */
	public Cliente obtenerClientePorId(int id) {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "SELECT * FROM cliente WHERE _id='" + id + "'";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToNext();
		Cliente cliente = new Cliente(id, cursor.getInt(1), cursor.getString(2),
				cursor.getString(3));
		cursor.close();
		db.close();
		return cliente;
	}

	/**
	 * Only codigo, articulo, precio and kilos (indexes 1 to 4) are passed on; the ancho and alto
	 * columns are not read here.
	 */
	public Articulo obtenerArticuloPorId(int id) {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "SELECT * FROM articulo WHERE _id='" + id + "'";
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToNext();
		Articulo articulo = new Articulo(id, cursor.getInt(1),
				cursor.getString(2), cursor.getDouble(3), cursor.getDouble(4));
		cursor.close();
		db.close();
		return articulo;
	}

	/**
	 * The new header's _id is not returned; obtenerUltimoIdCabecera reads it afterwards.
	 */
	public void guardarCabecera(Cliente cliente, double total) {
		SQLiteDatabase db = getWritableDatabase();
		// fecha is the time of saving in milliseconds, as the LONG column and obtenerCabeceras read
		// it. The cliente column stores the client's codigo, not its _id.
		String sql = "INSERT INTO pedido_cabecera VALUES(null,?,?,?,?)";
		Log.e("AAAA", sql);
		db.execSQL(sql, new Object[] { cliente.getCodigo(),
				cliente.getRazon(), System.currentTimeMillis(), total });
		db.close();
	}

	/**
	 * id is stored as id_pedido, so it should be a pedido_cabecera _id such as the one
	 * obtenerUltimoIdCabecera returns.
	 */
	public void guardarDetalle(long id, Articulo articulo) {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "INSERT INTO pedido_detalle VALUES(null,?,?,?,?,?)";
		db.execSQL(sql, new Object[] { articulo.getCodigo(),
				articulo.getArticulo(), articulo.getCantidad(),
				articulo.getPrecio(), id });
		db.close();
	}

	/**
	 * Returns the largest header _id, or 0 when pedido_cabecera is empty. AUTOINCREMENT keys start
	 * at 1 and only grow, so 0 never names a real header, and right after guardarCabecera this is
	 * the header just saved.
	 */
	public long obtenerUltimoIdCabecera() {
		SQLiteDatabase db = getWritableDatabase();
		long lastId = 0;
		String sql = "SELECT _id from pedido_cabecera order by _id DESC limit 1";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			lastId = cursor.getLong(0);
		}
		cursor.close();
		db.close();
		return lastId;
	}

	/**
	 * Ordering by fecha, the save time in milliseconds, lists orders oldest first.
	 */
	public List<Cabecera> obtenerCabeceras() {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "SELECT cliente, razon, fecha, total FROM pedido_cabecera ORDER BY fecha";
		Cursor cursor = db.rawQuery(sql, null);
		List<Cabecera> lista = new ArrayList<Cabecera>();
		while (cursor.moveToNext()) {
			lista.add(new Cabecera(cursor.getInt(0), cursor.getString(1),
					cursor.getLong(2), cursor.getDouble(3)));
		}
		cursor.close();
		db.close();
		return lista;
	}
}
