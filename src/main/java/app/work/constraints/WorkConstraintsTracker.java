/*
 * Tracks work constraints through seven controllers made at construction, all of them guarded by
 * one lock. isWorkUnconstrained asks whether any controller holds a work id back. replaceWorkIds
 * gives every controller the new set of ids, detaching and then reattaching this tracker around
 * the change. b receives ids from a controller and forwards only the unconstrained ones to the
 * ConstraintsCallback. reset empties each controller's id list.
 */
package app.work.constraints;

import android.content.Context;

import g2.p_2;

import java.util.ArrayList;
import java.util.Collection;

import m2.a_2;
import m2.b_2;
import m2.c_2;
import m2.d_2;
import m2.e_2;

public final class WorkConstraintsTracker implements b_2 {
    public static final String tag = p_2.i("WorkConstraintsTracker");
    /**
     * May be null, in which case ids that meet their constraints are dropped.
     */
    public final ConstraintsCallback listener;
    public final c_2[] constraintControllers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, s2.a_2 taskExecutor, ConstraintsCallback callback) {
        super();
        Context appContext = context.getApplicationContext();
        this.listener = callback;
        this.constraintControllers = new c_2[]{new a_2(appContext, taskExecutor, 0), new a_2(appContext, taskExecutor, 1), new a_2(appContext, taskExecutor, 4), new a_2(appContext, taskExecutor, 2), new a_2(appContext, taskExecutor, 3), new e_2(appContext, taskExecutor), new d_2(appContext, taskExecutor)};
        this.lock = new Object();
    }

    public final boolean isWorkUnconstrained(String workId) {
        // A controller constrains an id only when its b field is non-null, b(value) returns true,
        // and its list a holds the id. A null value never constrains. The first match returns
        // false, and later controllers are not asked.
        synchronized(this.lock) {
            c_2[] controllers = this.constraintControllers;
            int count = controllers.length;
            int index;
            for(index = 0; index < count; ++index) {
                c_2 controller = controllers[index];
                Object currentValue = controller.b;
                if(currentValue != null && (controller.b(currentValue)) && (controller.a.contains(workId))) {
                    p_2.g().d(tag, String.format("Work %s constrained by %s", workId, controller.getClass().getSimpleName()));
                    return false;
                }
            }

            return true;
        }
    }

    // Receives work ids from a controller and passes on those that no controller constrains.
    public final void b(ArrayList workIds) {
        synchronized(this.lock) {
            // For example, ids [w1, w2] with w1 constrained deliver [w2]. The callback runs even
            // when the list is empty.
            ArrayList metWorkIds = new ArrayList();
            for(Object workId : workIds) {
                // isWorkUnconstrained takes the same lock again, which is fine because Java
                // monitors are reentrant.
                if(this.isWorkUnconstrained(((String)workId))) {
                    p_2.g().d(WorkConstraintsTracker.tag, String.format("Constraints met for %s", ((String)workId)));
                    metWorkIds.add(((String)workId));
                }
            }

            ConstraintsCallback callback = this.listener;
            if(callback != null) {
                callback.onConstraintsMet(metWorkIds);
            }

        }
    }

    public final void replaceWorkIds(Collection workIds) {
        synchronized(this.lock) {
            c_2[] controllers = this.constraintControllers;
            int count = controllers.length;
            int index;
            for(index = 0; index < count; ++index) {
                c_2 controller = controllers[index];
                // Detaches each controller first, calling d(null, current value), so none reports
                // to the tracker while its ids change.
                if(controller.d != null) {
                    controller.d = null;
                    controller.d(null, controller.b);
                }
            }

            controllers = this.constraintControllers;
            count = controllers.length;
            for(index = 0; index < count; ++index) {
                // Gives every controller the same collection of ids.
                controllers[index].c(workIds);
            }

            controllers = this.constraintControllers;
            count = controllers.length;
            for(index = 0; index < count; ++index) {
                c_2 controller = controllers[index];
                // Reattaches this tracker and calls d with the current value. Since this runs
                // after the ids are replaced, that call sees the new ids.
                if(controller.d != this) {
                    controller.d = this;
                    controller.d(this, controller.b);
                }
            }

            return;
        }
    }

    public final void reset() {
        synchronized(this.lock) {
            c_2[] controllers = this.constraintControllers;
            int count = controllers.length;
            int index;
            for(index = 0; index < count; ++index) {
                c_2 controller = controllers[index];
                ArrayList controllerWorkIds = controller.a;
                // Only controllers that held ids are cleared and passed to controller.c.b.
                if(!(controllerWorkIds.isEmpty())) {
                    controllerWorkIds.clear();
                    controller.c.b(controller);
                }
            }

        }
    }
}
