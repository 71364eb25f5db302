/*
 * Unchecked exception that declares no fields, message or constructors of its own.
 */
package com.tx.passenger.location;

public class AddressNotFoundExeption extends RuntimeException {
}
