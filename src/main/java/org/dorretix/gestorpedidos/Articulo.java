/*
 * Plain holder for an article row. The same object also serves as an order line, so precio and
 * cantidad can change, while id, codigo and the name are fixed once it is constructed.
 */
package org.dorretix.gestorpedidos;

/**
 * An article, and as an order line the quantity and price it is ordered at.
 */
public class Articulo {

	private int id;
	private int codigo;
	private String articulo;
	private double precio;
	/**
	 * Kept as a double. The import fills it from the KILOS column, as ImportarTest shows with 1,5
	 * coming back as 1.5.
	 */
	private double cantidad;

	public Articulo(int id, int codigo, String articulo, double precio, double cantidad) {
		this.id = id;
		this.codigo = codigo;
		this.articulo = articulo;
		this.precio = precio;
		this.cantidad = cantidad;
	}

	public int getId() {
		return id;
	}

	public int getCodigo() {
		return codigo;
	}

	public String getArticulo() {
		return articulo;
	}

	public double getPrecio() {
		return precio;
	}

	public void setPrecio(double precio) {
		this.precio = precio;
	}

	public double getCantidad() {
		return cantidad;
	}

	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}
}
