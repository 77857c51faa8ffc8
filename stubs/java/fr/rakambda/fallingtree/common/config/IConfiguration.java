// Stand-in for the fallingtree mod: its configuration root.
package fr.rakambda.fallingtree.common.config;

public interface IConfiguration {
    ITreeConfiguration getTrees();
}
