/*
 * Contract for an object that stops debugging and exposes its debugger.
 */
package com.hd.api;

import fTextual.IDepurador;

public interface IDepuramiento {
	public abstract void pararDepuramiento() ;
	public abstract IDepurador getDepurador() ;
	}
