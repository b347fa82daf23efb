/*
 * An unchecked exception that carries no state or message of its own.
 */
package com.galmetro.ciim.jpt;

public class CannotReduceException extends RuntimeException {

}
