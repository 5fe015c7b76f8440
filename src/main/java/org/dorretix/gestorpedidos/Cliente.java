/*
 * Read-only value for a client row. id is kept but never exposed; codigo is the number shown to
 * the user and written into saved headers.
 */
package org.dorretix.gestorpedidos;

/**
 * A row of the cliente table.
 */
public class Cliente {

	private int id;
	private int codigo;
	private String razon;
	private String mail;

	public Cliente(int id, int codigo, String razon, String mail) {
		this.id = id;
		this.codigo = codigo;
		this.razon = razon;
		this.mail = mail;
	}

	public int getCodigo() {
		return codigo;
	}

	public String getRazon() {
		return razon;
	}

	public String getMail() {
		return mail;
	}
}
