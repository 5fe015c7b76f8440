/*
 * Read-only value for one saved order header. fecha is stored as a long but has no getter, so only
 * cliente, razon and total are read back.
 */
package org.dorretix.gestorpedidos;

/**
 * A saved order header: the client's codigo, its razon, the date and the total.
 */
public class Cabecera {

	private int cliente;
	private String razon;
	private long fecha;
	private double total;

	public Cabecera(int cliente, String razon, long fecha, double total) {
		this.cliente = cliente;
		this.razon = razon;
		this.fecha = fecha;
		this.total = total;
	}

	public int getCliente() {
		return cliente;
	}

	public String getRazon() {
		return razon;
	}

	public double getTotal() {
		return total;
	}
}
