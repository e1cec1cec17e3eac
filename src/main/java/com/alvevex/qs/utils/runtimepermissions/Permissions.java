/*
 * Three possible results of a permission lookup: granted, denied, not found.
 */
package com.alvevex.qs.utils.runtimepermissions;

enum Permissions {
  GRANTED,
  DENIED,
  NOT_FOUND
}
