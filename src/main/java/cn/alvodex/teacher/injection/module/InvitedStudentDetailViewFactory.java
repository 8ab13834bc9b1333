/*
 * Hands out the one GroupView stored in InvitedStudentDetailModule. The module sets that field
 * only in its constructor, so every get() returns the same object.
 */
package cn.alvodex.teacher.injection.module;

import cn.alvodex.teacher.ui.view.GroupView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the GroupView held by the module. A null view throws NullPointerException in get().
 */
public final class InvitedStudentDetailViewFactory implements Factory<GroupView> {
  private final InvitedStudentDetailModule module;

  public InvitedStudentDetailViewFactory(InvitedStudentDetailModule module) {
    // Enforced only when Java assertions are enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public GroupView get() {
    return Preconditions.checkNotNull(module.view(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GroupView> create(InvitedStudentDetailModule module) {
    return new InvitedStudentDetailViewFactory(module);
  }
}
