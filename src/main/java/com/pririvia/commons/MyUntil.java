package com.pririvia.commons;

/**
 * Lớp trình bày hàm tiện ích
 *
 */
public class MyUntil {
    
    /**
     * Tọa độ điểm cách vị trí p2 về phía p1 một khoảng cách distance
     * @param x1 tọa độ điểm p1
     * @param y1 tọa độ điểm p1
     * @param x2 tọa độ diểm p2
     * @param y2 tọa độ điểm p2
     * @param distance nếu số âm thì mặc định lui về phía p1, số dươngthì mặc định tiến về phía p2
     * @return float[] trả về kiểu mảng float với [0] là x và [1] là y
     */
    public static float[]ToaDoMotDiemTrenDuongThang(float x1, float y1, float x2, float y2, float distance){
        // For y1 < y2 the result is p2 + distance along p1→p2. For example, p1 (0,0), p2 (3,4) and
        // distance 5 give (6,8), while distance -5 gives (0,0).
        float toado[] = new float[2];
        float d = distance;
        float a=x1;float b=y1;
        // When y1 == y2 the result is distance along x from p2, away from p1.
        if(y1!=y2){
            
            // When y2 < y1 the points are swapped and d is rebuilt from the length. For example,
            // p1 (3,4), p2 (0,0) and distance 1 give (-0.6,-0.8), one unit past p2 away from p1.
            if(y2<y1){
                d= KhoanCachTuADenB(x2, y2, x1, y1);
                if(distance>0){
                    d = -(d+distance);
                }else{
                    d=d+distance;
                    if(d>0){
                        d=-d;
                    }else if(d<0){
                        d=-d;
                    }else{
                        // A distance of minus the segment length returns p1 unchanged.
                        toado[0]=x1;
                        toado[1]=y1;
                        return toado;
                    }
                }
                
                a=x2;b=y2;x2=x1;y2=y1;x1=a;y1=b;
            }
            if(distance<0){
                float m,n;
    
                if(x1==x2){
                    n=x1;
                    m=y2+d;
                    toado[0]=n;
                    toado[1]=m;
                }else{
                    if(x1>x2){
                        n=x2-((x1-x2)*d/KhoanCachTuADenB(x1,y1,x2,y2));
                        m=y2+(d*(y2-y1)/KhoanCachTuADenB(x1,y1,x2,y2));
                        toado[0]=n;
                        toado[1]=m;
                    }else{
                        n= x2+((x2-x1)*d/KhoanCachTuADenB(x1,y1,x2,y2));
                        m= y2+(d*(y2-y1)/KhoanCachTuADenB(x1,y1,x2,y2));
                        toado[0]=n;
                        toado[1]=m;
                    }   
                }

            }else{
                if(x1==x2){
                    a=x1;b=y2+d;toado[0]=a;toado[1]=b;
                }else{
                    float m,n;
                    if(x1>x2){
                        n=x2-((x1-x2)*d/KhoanCachTuADenB(x1,y1,x2,y2));
                        m=y2+(d*(y2-y1)/KhoanCachTuADenB(x1,y1,x2,y2));
                        toado[0]=n;
                        toado[1]=m;
                    }else{
                        n= x2+((x2-x1)*d/KhoanCachTuADenB(x1,y1,x2,y2));
                        m= y2+(d*(y2-y1)/KhoanCachTuADenB(x1,y1,x2,y2));
                        toado[0]=n;
                        toado[1]=m;
                    }
                }
                    
            }

        }else{
            toado[1]=b;toado[0]=x1>x2?x2-distance:x2+distance;

        }
        return toado;
    } 
    
    /**
     * Tính khoảng cách của 2 điểm bất kỳ
     * @param x1   tọa độ x của điểm 1
     * @param y1   tọa độ y của điểm 1
     * @param x2    tọa độ x của điểm 2
     * @param y2  tọa độ y của điểm 2
     * @return float trả về khoảng cách (khoảng cách này chưa qua xử lý);
     */
    public static float KhoanCachTuADenB(float x1, float y1, float x2, float y2){
        // Euclidean distance; (0,0) to (3,4) gives 5. The squares are taken in float before being
        // widened to double.
        float chieudai = x2 - x1;
        float chieurong = y2 - y1;
        try{
            double chieudai2 = chieudai*chieudai;
            double chieurong2 = chieurong*chieurong;
            double kck = Math.sqrt(chieudai2+chieurong2);
            return ((float) kck);
        }catch(Exception e){
            return 0;
        }    
    }    
}
