package com.pririvia.commons;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Polyline of points. pathDistance caches the total length, and every mutator recomputes it.
 */
public class MyPath {
    float pathDistance = 0;
    ArrayList<Vector2> aList = new ArrayList<Vector2>();

    public void addPoint(Vector2 point) {
        aList.add(point);

        // The point is kept by reference. Moving it later leaves pathDistance stale until the next
        // mutation.
        pathDistance = resetPathDistance();
    }
    /**
     * adds points to current aray of points 
     * @param aStrPoints  sample "1,2;2,3;5,4"
     */
    public void addPoints(String aStrPoints) {
        // Each ';'-separated entry must read "x,y". An entry without a comma or with non-numeric
        // text throws, leaving the earlier entries added and pathDistance not recomputed.
        if (aStrPoints!=null && !aStrPoints.isEmpty() && aStrPoints.length()>0) {
            String[] names = aStrPoints.split(";");
            if (names!=null && names.length>0) {
                for (int i = 0; i < names.length; i++) {
                    String[] coordinates = names[i].split(",");

                    Vector2 aV = new Vector2(Float.valueOf(coordinates[0]), Float.valueOf(coordinates[1]));                
                    aList.add(aV);

                }
            }
        }

        pathDistance = resetPathDistance();
    }

    public void clearnItems() {
        aList.clear();
        pathDistance = resetPathDistance();
    }

    public void removePointAt(int idx) {
        // An index outside the list throws IndexOutOfBoundsException.
        aList.remove(idx);

        pathDistance = resetPathDistance();
    }

    public void removePoint(Vector2 point) {
        // Removes the first point equal by value, if any.
        aList.remove(point);

        pathDistance = resetPathDistance();
    }


    /**
     * Sum of segment lengths; fewer than two points give 0. For example, (0,0),(3,4),(3,10) gives
     * 5 + 6 = 11.
     */
    private float resetPathDistance() {
        float total =0;
        if(aList.size()>1) {

            Vector2 aV = aList.get(0);

            for (int i=1; i<aList.size();i++) {

                total += aV.dst(aList.get(i));
                aV = aList.get(i);
            }
        }
        return total;
    }

    /**
     *  Total distance from the first to the last point. 
     * @return Distance of aList
     */
    public float getPathDistance() {

        return pathDistance;
    }

    /**
     *  Distance up to the point on an idx in points aList. Returns 0 if point is failure.
     * @param idx
     * @return Distance up to the point on an idx
     */
    public float getDistanceToPoint(int idx) {
        if (aList!=null && aList.size()>0) {

            if(idx<=0) {

                return 0;
            }

            // Any index at or past the last point returns the cached total.
            if(idx>=aList.size()-1) {

                return pathDistance;
            }

            float currentDistance =0;
            Vector2 aPoint = aList.get(0);

            // Sums the segments up to point idx. In the example path, idx 1 gives 5.
            for (int i=1; i<=idx;i++) {

                currentDistance += aPoint.dst(aList.get(i));
                aPoint = aList.get(i);


            }

            return currentDistance;
        }else {
            return 0;
        }
    }

    /**
     *  Returned position by distanceToP2
     * when distanceToP2 larger PathDistance always returned last point of aList 
     * @param distanceToP2 Distance travelled along the path from the first point of aList 
     * @return Position on the path at that distance, the first point when distanceToP2 is not positive, null when aList is empty 
     */
    public Vector2 getPositionWithDistance(float distanceToP2) {
        if(aList!=null && aList.size()>0) {

            if(distanceToP2> 0 ) {
                //Distance to last position  maybe < total distance of the path.
                if(aList.size()>1) {
                    // Distances beyond the total length clamp to the last point.
                    if(distanceToP2> getPathDistance()) {
                        return aList.get(aList.size()-1);
                    }else {
                        float currentDistance =0;
                        Vector2 aPoint = aList.get(0);

                        for (int i=1; i<aList.size();i++) {

                            //calculate currentDistance after add with subPath points[i-1] to points[i]. 
                            float subPathDistance = aPoint.dst(aList.get(i));

                            currentDistance += subPathDistance;

                            if(currentDistance>=distanceToP2) { 
                                //last up to points[i] is that subPath which have the POSITION

                                float w = (aList.get(i).x-aPoint.x);
                                float h = (aList.get(i).y-aPoint.y);

                                //sub Path of distance aPoin to distanceToP2;
                                float subPathDistanceTP2 = (distanceToP2 - (currentDistance - subPathDistance));

                                //by w,h and h of the points1 to two, with h= h/100;
                                //ratio 
                                float rtPath = subPathDistance/100;
                                // The /100 factors cancel, so this is linear interpolation by
                                // subPathDistanceTP2 / subPathDistance. For example, on
                                // (0,0),(3,4),(3,10) distance 8 is 3 into the 6-long second
                                // segment, which gives (3,7).
                                float rtPathToP2 = subPathDistanceTP2/rtPath;


                                w = w/100 * rtPathToP2;
                                h = h/100 * rtPathToP2;
                                //Should w and h to add to origin points aPoint.                 
                                return new Vector2(aPoint.x + w,aPoint.y + h);
                            }else {

                                aPoint = aList.get(i);

                            }


                        }//end for 
                        //If distanceToP2 still never return any thing, Return the final position aPoint
                        //In practice, should not reach this line, because the line if (distanceToP2 > getPathDistance ()) above will do the job
                        return aList.get(aList.size()-1);
                    }
                }else {
                    return aList.get(0);

                }
            }else {
                return aList.get(0);
            }
        }
        return null;
    }

    /**
     *  Returned position on the path at time t
     * when t is larger than speed always returned last point of aList 
     * @param speed time needed to move over the full path
     * @param t time elapsed since the start
     * @return Position on the path at time t
     */
    public Vector2 getPositionWithTime(float speed, float t) {
        //Percentage of the path covered at time t
        float rt = (t/(speed/100));
        // rt is the percentage of speed elapsed, so distance = total * t / speed. For example,
        // total 11, speed 2 and t 1 give 5.5. A speed of 0 with t > 0 gives the last point.
        float distance = getPathDistance()/100 *rt;

        return getPositionWithDistance(distance);
    }
}
