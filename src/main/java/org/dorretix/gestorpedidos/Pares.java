/*
 * Immutable pair of a row _id and its display text; Buscar hands both back to its caller as the
 * "id" and "descripcion" extras.
 */
package org.dorretix.gestorpedidos;

/**
 * A search result: the row _id and the "codigo - name" text shown for it.
 */
public class Pares {

	private int id;
	private String descripcion;

	public Pares(int id, String descripcion) {
		this.id = id;
		this.descripcion = descripcion;
	}

	public int getId() {
		return id;
	}

	public String getDescripcion() {
		return descripcion;
	}
}
