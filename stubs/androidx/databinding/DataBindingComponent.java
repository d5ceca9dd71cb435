/*
 * Stand-in for the androidx data binding runtime: the component interface that generated code
 * passes through to binding adapters. The app declares no adapter instances, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
