/*
 * Empty final class; MigrationModule makes a new one on each get.
 */
package migration;

public final class MigrationConfig {
}
