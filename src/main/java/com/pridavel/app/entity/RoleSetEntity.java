/*
 * Declares no members, so it holds only what BaseEntity defines.
 */
package com.pridavel.app.entity;

public class RoleSetEntity extends BaseEntity {
}
