/*
 * Empty Gson target: a bank JSON object maps here and all of its keys are ignored.
 */
package com.zalvera.Domain.QRLinx.Model

class Bank
